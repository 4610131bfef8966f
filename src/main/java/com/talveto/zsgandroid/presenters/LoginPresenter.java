/*
 * Checks the entered telephone and password, then logs in through CustomerApi while a loading
 * indicator is shown. On success the customer JSON from the response is stored in preferences and
 * parsed into the app's current user, and then the screen closes.
 */
package com.talveto.zsgandroid.presenters;

import android.content.Context;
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
import com.talveto.zsgandroid.views.ILoginView;

import okhttp3.Call;

/**
 * 说明：登录功能
 * <p>
 */
public class LoginPresenter {

	private ILoginView mView;

	public LoginPresenter(ILoginView loginView) {
		mView = loginView;
	}

	public void login() {
		String telephone = mView.getTelephone();
		String password = mView.getPassword();

		// Only the first missing field is reported, and no request is sent until both are
		// non-empty.
		if (TextUtils.isEmpty(telephone)) {
			mView.showMessage(R.string.telephone_not_empty);

		} else if (TextUtils.isEmpty(password)) {
			mView.showMessage(R.string.password_not_empty);

		} else {

			final Context context = mView.getContext();
			mView.showLoading();
			new CustomerApi(context).login(telephone, password, new DataObjectCallback(context) {
				
				@Override
				public void onError(Call call, Exception e) {
					// The loading indicator is hidden after the base error handling has run.
					super.onError(call, e);

					mView.hideLoading();
				}

				@Override
				public void onResponse(JsonObject dataObj) {
					mView.hideLoading();
					if (dataObj != null) {
						Gson gson = new Gson();
						String customerJson = dataObj.get("customer").toString();

						// 将客户信息保存到本地	
						PrefsFuncs.setSPStr(context, AppConstants.KEY_SP_CUSTOMER_JSON, customerJson);

						// 将客户信息保存到App中
						Customer customer = gson.fromJson(customerJson, Customer.class);
						App.getInstance().setCurrentUser(customer);

						ComFuncs.myLog("customer result login" + customerJson);

						mView.finishActivity();
					} else {
						// With no data object the callback's msg is shown and the screen stays
						// open for another attempt.
						ComFuncs.myToast(mView.getContext(), msg);
					}
				}
			});

		}
	}
}
