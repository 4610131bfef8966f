/*
 * Customer account requests: login, verification code, registration, password reset, profile
 * refresh, custom shop categories and shop evaluations. Each one builds a form POST through the
 * base class and executes it with the callback.
 */
package com.talveto.zsgandroid.network;

import android.content.Context;

import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class CustomerApi extends BaseApi {

    public CustomerApi(Context context) {
        super(context);
    }

    public void login(String userName, String userPass, DataObjectCallback callback) {
        // isSecure true sends the telephone number and password over HTTPS with the bundled
        // certificate as trust; on that path useTag is ignored.
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/customer/login/", true, true);
        builder.addParams("telephone", userName).addParams("password", userPass).build().execute(callback);
    }

    /**
     * Goes over plain HTTP; type is sent as decimal text.
     */
    public void sendAuthCode(String userName, int type, DataObjectCallback callback) {
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/home/verify_code/");
        builder.addParams("telephone", userName).addParams("type", String.valueOf(type)).build().execute(callback);
    }

    public void register(String userName, String authCode, String userPass, DataObjectCallback callback) {
        // Like login, registration and the password reset below carry the password and take the
        // secure path.
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/customer/register/", true, true);
        builder.addParams("telephone", userName).addParams("verify_code", authCode).addParams("password", userPass)
                .build().execute(callback);
    }

    public void resetPass(String userName, String authCode, String userPass, DataObjectCallback callback) {
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/customer/forgetpassword/", true, true);
        builder.addParams("telephone", userName).addParams("verify_code", authCode).addParams("password", userPass)
                .build().execute(callback);
    }

    public void getBalanceToReflash(DataObjectCallback callback) {
        // Posts no fields, only the cookie and User-Agent headers.
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/customer/info/");
        builder.build().execute(callback);
    }

    /**
     * 自定义种类接口
     * @param shopId
     * @param id
     * @param orderStr
     * @param callback
     */
    public void getCustomcategory(String shopId,int id, String orderStr, DataObjectCallback callback) {
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/product/shop/customcategory/");
        // The numeric category id is converted to text; shopId and orderStr are sent as given.
        builder.addParams("shop_guid", shopId).addParams("custom_category_id", String.valueOf(id)).addParams("order_str", orderStr).build().execute(callback);
    }

    /**
     * 店铺商品评价列表
     * @param shopId
     * @param orderStr
     * @param callback
     */
    public void getEvaluateList(String shopId, String orderStr, DataObjectCallback callback) {
        PostFormBuilder builder = getBasicFormBuilder(mContext, "/shop/product/eval/list/");
        // Same shape as getCustomcategory, without the category id.
        builder.addParams("shop_guid", shopId).addParams("order_str", orderStr).build().execute(callback);
    }
}
