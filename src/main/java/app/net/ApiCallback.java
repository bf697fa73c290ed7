package app.net;

import f.G;

import java.io.IOException;

/**
 * GET results arrive through onSuccess, POST results through onSuccessWithRequest.
 */
public abstract class ApiCallback<T> {

    public abstract void onRequest(G request);

    public abstract void onSuccess(T data);

    public abstract void onSuccessWithRequest(T data,G request);

    public abstract void onFailure(G request, IOException e);
    public abstract void onStart();
}
