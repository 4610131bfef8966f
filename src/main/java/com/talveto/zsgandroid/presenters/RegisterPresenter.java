/*
 * Checks the phone, password and verification-code fields read from an IRegisterView, then calls
 * CustomerApi to send a code, register or reset a password. Each request takes a
 * DataObjectCallback whose non-null response counts as success; otherwise the callback's msg is
 * shown as a toast. Register and reset share dealWithResponse, which stores the returned customer
 * JSON in preferences, sets it as the app's current user and finishes the activity.
 */
package com.talveto.zsgandroid.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Customer;
import com.talveto.zsgandroid.network.CustomerApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.IRegisterView;

/**
 * 注册Presenter
 */
public class RegisterPresenter {

    private IRegisterView mView;

    private CustomerApi mCutomerApi;

    public RegisterPresenter(IRegisterView view) {
        mView = view;
        // The API is built once from the view's context, so the view must already have a context
        // when the presenter is created.
        mCutomerApi = new CustomerApi(mView.getContext());
    }

    /**
     * 发送验证码
     *
     * @param type 验证码类型
     */
    public void sendAuthCode(int type) {
        String telephone = mView.getTelephone();
        // An empty phone number stops here with a message, and no request is sent.
        if (TextUtils.isEmpty(telephone))
            mView.showMessage(R.string.telephone_not_empty);
        else {
            mCutomerApi.sendAuthCode(telephone, type, new DataObjectCallback(mView.getContext()) {
                @Override
                public void onResponse(JsonObject response) {
                    if (response != null) {
                        ComFuncs.myToast(mView.getContext(), R.string.verify_code_success);
                    } else {
                        ComFuncs.myToast(mView.getContext(), msg);
                    }
                }
            });
        }
    }

    /**
     * 注册,找回密码
     *
     * @param type 1,注册,2找回密码
     */
    public void register(int type) {
        String telephone = mView.getTelephone();
        String password = mView.getPassword();
        String passwordAgain = mView.getPasswordVerify();
        String verifyCode = mView.getAuthCode();

        // Checks run in this order and only the first failure is shown: phone, both passwords,
        // code, then whether the two passwords match.
        if (TextUtils.isEmpty(telephone))
            mView.showMessage(R.string.telephone_not_empty);
        else if (TextUtils.isEmpty(password)
                || TextUtils.isEmpty(passwordAgain))
            mView.showMessage(R.string.password_not_empty);
        else if (TextUtils.isEmpty(verifyCode))
            mView.showMessage(R.string.verifycode_not_empty);
        else if (!password.equals(passwordAgain))
            mView.showMessage(R.string.password_not_equal);
        else if (type == 1) {
            // Type 1 registers and type 2 resets the password; any other type passes every check
            // but sends nothing.
            mCutomerApi.register(telephone, verifyCode, password, new DataObjectCallback(mView.getContext()) {
                @Override
                public void onResponse(JsonObject response) {
                    dealWithResponse(response, msg);
                }
            });
        } else if (type == 2) {
            mCutomerApi.resetPass(telephone, verifyCode, password, new DataObjectCallback(mView.getContext()) {
                @Override
                public void onResponse(JsonObject response) {
                    dealWithResponse(response, msg);
                }
            });
        }
    }

    private void dealWithResponse(JsonObject response, String msg) {
        if (response != null) {
            Gson gson = new Gson();
            // The response must contain a customer field; its JSON text is kept as is in
            // preferences under KEY_SP_CUSTOMER_JSON and also parsed into the in-memory current
            // user before the activity closes.
            String customerJson = response.get("customer").toString();
            PrefsFuncs.setSPStr(mView.getContext(), AppConstants.KEY_SP_CUSTOMER_JSON, customerJson);
            Customer customer = gson.fromJson(customerJson, Customer.class);
            App.getInstance().setCurrentUser(customer);
            mView.finishActivity();
        } else {
            ComFuncs.myToast(mView.getContext(), msg);
        }
    }

}
