package app.net;

import okhttp3.Request;

import java.io.IOException;

/**
 * GET results arrive through onSuccess, POST results through onSuccessWithRequest. Subclasses may
 * instead hold the handling code under one of the other names below, which these two hand on to.
 */
public abstract class ApiCallback<T> {

    public abstract void onRequest(Request request);

    public void onSuccess(T data) {
        onResponse(data);
        onRawResponse(data);
        onBodyRead(data);
    }

    public void onSuccessWithRequest(T data, Request request) {
        onResponse(data, request);
        onSuccess(data, request);
        parseNetworkResponse(data, request);
    }

    public abstract void onFailure(Request request, IOException e);
    public abstract void onStart();

    // Other names for the GET result.
    public void onResponse(T data) {}
    public void onRawResponse(T data) {}
    public void onBodyRead(T data) {}

    // Other names for the POST result.
    public void onResponse(T data, Request request) {}
    public void onSuccess(T data, Request request) {}
    public void parseNetworkResponse(T data, Request request) {}
}
