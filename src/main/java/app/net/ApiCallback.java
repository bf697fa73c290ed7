package app.net;

import f.G;

import java.io.IOException;

/**
 * GET results arrive through onSuccess, POST results through onSuccessWithRequest. Subclasses may
 * instead hold the handling code under one of the other names below, which these two hand on to.
 */
public abstract class ApiCallback<T> {

    public abstract void onRequest(G request);

    public void onSuccess(T data) {
        onResponse(data);
        onRawResponse(data);
        onBodyRead(data);
    }

    public void onSuccessWithRequest(T data, G request) {
        onResponse(data, request);
        onSuccess(data, request);
        parseNetworkResponse(data, request);
    }

    public abstract void onFailure(G request, IOException e);
    public abstract void onStart();

    // Other names for the GET result.
    public void onResponse(T data) {}
    public void onRawResponse(T data) {}
    public void onBodyRead(T data) {}

    // Other names for the POST result.
    public void onResponse(T data, G request) {}
    public void onSuccess(T data, G request) {}
    public void parseNetworkResponse(T data, G request) {}
}
