/*
 * Replacement for okhttputils' Callback (com.zhy:okhttputils 2.4.x, not served): what the app's
 * callbacks implement. RequestCall calls parseNetworkResponse on a worker thread, then onResponse
 * or onError on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
