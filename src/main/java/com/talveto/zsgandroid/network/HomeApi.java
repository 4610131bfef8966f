/*
 * Home and location requests: the page layout by GUID, the app startup configuration, and the area
 * lookup from coordinates, each sent as a form POST built by the base class.
 */
package com.talveto.zsgandroid.network;

import android.content.Context;
import android.text.TextUtils;

import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class HomeApi extends BaseApi {

    public HomeApi(Context context) {
        super(context);
    }

    public void getPageNativeInfo(String pageNativeGuid, double lat, double lng, String address,
                                  DataObjectCallback callback) {
        // Built over plain HTTP with useTag false, so this request carries no context tag.
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/v2/home/page_native/", false, false)
                .addParams("page_native_guid", pageNativeGuid);
        // Coordinates are added only when both are positive, with loc_type set to the Baidu
        // constant.
        if (lat > 0 && lng > 0) {
            builder = builder.addParams("lat", String.valueOf(lat))
                    .addParams("lng", String.valueOf(lng))
                    .addParams("loc_type", String.valueOf(AppConstants.LOCATION_TYPE_BAIDU));
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves out the address
        // field.
        if (!TextUtils.isEmpty(address)) {
            builder = builder.addParams("address", address);
        }
        builder.build().execute(callback);
    }

    public void initConfig(double lat, double lng, String clientId, DataObjectCallback callback){
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/home/initconfig/");
        // Coordinates are sent even when they are zero, and the coordinate type key here is
        // loctype, not loc_type as in getPageNativeInfo.
        builder.addParams("lat", String.valueOf(lat))
                .addParams("lng", String.valueOf(lng))
                .addParams("loctype", String.valueOf(AppConstants.LOCATION_TYPE_BAIDU))
                .addParams("client_id", clientId).build().execute(callback);
    }

    public void getAreaByLocation(double lat, double lng, DataObjectCallback callback) {
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/home/location/getarea/");
        builder.addParams("lat", String.valueOf(lat))
                .addParams("lng", String.valueOf(lng))
                .addParams("loctype", String.valueOf(AppConstants.LOCATION_TYPE_BAIDU)).build().execute(callback);
    }
}
