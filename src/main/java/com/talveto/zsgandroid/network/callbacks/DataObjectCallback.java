/*
 * Turns an OkHttpUtils response whose body is a JSON object with status, message and data fields
 * into its data object. The status and message are kept on the callback instance so that
 * subclasses can read them in onResponse. A nonzero status hands onResponse a null, so subclasses
 * test for null and show msg. Network failures are always logged, and they also show a toast
 * unless the call was cancelled.
 */
package com.talveto.zsgandroid.network.callbacks;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.UtilConstants;
import com.talveto.zsgandroid.R;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkHttpUtils data是一个Json Object的回调<br/>
 *
 * status和msg都是类的成员<br>
 */

public abstract class DataObjectCallback extends Callback<JsonObject> {

    /**
     * Zero means success. Each parse overwrites status and msg, so a reused instance holds only
     * the latest response's values.
     */
    protected int status = 0;
    protected String msg = "";
    private Context mContext;

    public DataObjectCallback(Context context) {
        mContext = context;
    }

    @Override
    public JsonObject parseNetworkResponse(Response response) throws IOException {
        String responseStr = response.body().string();
        LogUtils.d(responseStr);
        JsonObject json = new Gson().fromJson(responseStr, JsonObject.class);
        status = json.get(UtilConstants.KEY_STATUS).getAsInt();
        msg = json.get(UtilConstants.KEY_MSG).getAsString();
        if (status == 0) {
            return json.get(UtilConstants.KEY_DATA).getAsJsonObject();
        } else {
            return null;
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        if (!call.isCanceled()) {
            ComFuncs.myToast(mContext, R.string.network_error);
        }
        ComFuncs.myError("net error: " + e.toString());
    }

}
