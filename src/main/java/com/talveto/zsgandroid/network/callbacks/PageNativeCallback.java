/*
 * Parses a status/message/data response and, on status zero, turns the data's page_native member
 * into a PageNative model for onResponse. On any other status it shows the server message as a
 * toast and returns null, so subclasses must handle a null result. It keeps no status or msg
 * fields and adds no onError handling.
 */
package com.talveto.zsgandroid.network.callbacks;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.UtilConstants;
import com.talveto.zsgandroid.models.PageNative;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PageNativeCallback extends Callback<PageNative> {

    private Context mContext;

    public PageNativeCallback(Context context) {
        mContext = context;
    }

    @Override
    public PageNative parseNetworkResponse(Response response) throws IOException {
        PageNative pageNative = null;

        String output = response.body().string();
        JsonObject json = new Gson().fromJson(output, JsonObject.class);
        int status = json.get(UtilConstants.KEY_STATUS).getAsInt();
        String msg = json.get(UtilConstants.KEY_MSG).getAsString();

        if (status == 0) {
            JsonObject data = json.get(UtilConstants.KEY_DATA).getAsJsonObject();
            // toString re-serializes the member so Gson can bind it to PageNative.
            String pageNativeStr = data.get("page_native").toString();
            pageNative = new Gson().fromJson(pageNativeStr, PageNative.class);
        } else {
            ComFuncs.myToast(mContext, msg);
        }
        return pageNative;
    }

}
