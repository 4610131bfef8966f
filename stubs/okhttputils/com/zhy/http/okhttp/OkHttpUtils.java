/*
 * Replacement for okhttputils' OkHttpUtils (com.zhy:okhttputils 2.4.x, which no registry serves):
 * only the members the app calls. It holds one OkHttp 3.4.1 client; requests are made by
 * PostFormBuilder/RequestCall.
 */
package com.zhy.http.okhttp;

import android.util.Log;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils mInstance;

    // No cookie jar (OkHttp's default), so the Cookie header the app builds is sent as it is.
    private volatile OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /**
     * Creates the singleton with this client only if none exists yet; otherwise the client is
     * ignored.
     */
    public static OkHttpUtils getInstance(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return getInstance(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Logs each request and its response code to android.util.Log under this tag.
     */
    public OkHttpUtils debug(final String tag) {
        mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d(tag, request.method() + " " + request.url() + "\n" + request.headers());
                Response response = chain.proceed(request);
                Log.d(tag, response.code() + " " + request.url());
                return response;
            }
        }).build();
        return this;
    }

    /**
     * Rebuilds the client with this connect timeout; the new client shares the old one's
     * dispatcher, so cancelTag still reaches calls already made.
     */
    public void setConnectTimeout(int timeout, TimeUnit units) {
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, units).build();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Cancels the queued and running calls whose request tag equals this tag; they reach
     * Callback.onError with call.isCanceled() true.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
