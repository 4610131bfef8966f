/*
 * Parses the whole response body into a Gson JsonObject with no status check, and leaves
 * onResponse and onError to subclasses.
 */
package com.talveto.zsgandroid.network.callbacks;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class JsonObjectCallback extends Callback<JsonObject> {

    @Override
    public JsonObject parseNetworkResponse(Response response) throws IOException {
        String output = response.body().string();
        return new Gson().fromJson(output, JsonObject.class);
    }

}
