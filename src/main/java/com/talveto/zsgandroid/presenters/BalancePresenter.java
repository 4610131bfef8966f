/*
 * Loads the user's balance trace list page by page and keeps the customer record in sync.
 * refreshData asks the business API for the page after the cursor in mOrderStr. showData appends
 * the parsed Balance rows to dataList, stores the next cursor and calls syncCustomerInfo, which
 * saves the fresh customer JSON to preferences and to the App instance. A successful recharge
 * result and a withdrawal request both reload the list from the first page.
 */
package com.talveto.zsgandroid.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Balance;
import com.talveto.zsgandroid.models.Customer;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.CustomerApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IBalanceView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BalancePresenter extends BasePresenter {

    private IBalanceView mView;
    private Context mContext;

    /**
     * Paging cursor taken from the last response's order_str; an empty string asks for the first
     * page.
     */
    private String mOrderStr = "";
    /**
     * True while a request is outstanding; a load-more is ignored while it is set, but a refresh
     * always goes through.
     */
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;
    private Customer mCustomer;

    public BalancePresenter(IBalanceView view) {
        super(view);
        mView = view;
        mContext = view.getContext();
    }

    /**
     * Only RC_RECHARGE_SUCCESS with a successful charge flag reloads the list from the first page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AppConstants.RC_RECHARGE_SUCCESS: {
                    boolean isSuccess = data.getBooleanExtra(AppConstants.KEY_INTENT_CHARGE_SUCCESS, false);
                    if (isSuccess) {
                        refreshData(true);
                    }
                    break;
                }
            }
        }
    }

    public void syncCustomerInfo() {
        // Updates the cached customer, the App's current user and the shown total; a failed status
        // gives a null response and changes nothing.
        new CustomerApi(mContext).getBalanceToReflash(new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    String customerStr = response.get("customer").toString();
                    PrefsFuncs.setSPStr(mContext, AppConstants.KEY_SP_CUSTOMER_JSON, customerStr);
                    mCustomer = gson.fromJson(customerStr, Customer.class);
                    App.getInstance().setCurrentUser(mCustomer);
                    mView.updateTotalMoney();
                }
            }
        });
    }

    /**
     * A refresh clears the list and enables load-more only for a full page; an empty load-more
     * page shows "no more" and disables it. For example, if COMMON_LIST_SIZE were 20, a 20-row
     * refresh would enable load-more and a 12-row one would disable it.
     */
    public void showData(JsonObject json, boolean isRefresh) {
        Gson gson = new Gson();
        List<Balance> dataListTmp = gson.fromJson(
                json.get("trace_list").toString(), new TypeToken<ArrayList<Balance>>() {
                }.getType());
        if (isRefresh) {
            dataList.clear();
            if (dataListTmp.size() >= AppConstants.COMMON_LIST_SIZE) {
                mView.enableLoadMore();
            } else {
                mView.disableLoadMore();
            }
        } else {
            if (dataListTmp.size() == 0) {
                ComFuncs.myToast(mView.getContext(), R.string.no_more);
                mView.disableLoadMore();
            }
        }

        addToDataList(dataListTmp);

        mView.updateView();
        syncCustomerInfo();

        // The cursor is read after the rows are added and is sent by the next load-more.
        mOrderStr = json.get("order_str").getAsString();
    }

    public void requestWithdraw(final Balance balance) {
        // On success the server message is shown in a dialog and the list reloads from the first
        // page; on failure only a toast with msg appears.
        mBizApi.requestWithdraw(balance.getOrderInfo().getOrderNo(), new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    ComFuncs.showSimpleAlertDialog((Activity) mContext, "提示", msg, "确定", null);
                    refreshData(true);
                } else {
                    ComFuncs.myToast(mContext, msg);
                }
            }
        });
    }


    @Override
    public List<ILocalModel> getDataList() {
        return dataList;
    }

    @Override
    public void refreshData(boolean isRefresh) {
        if (!AppFuncs.isLoggedIn(mView.getContext())) {
            return;
        }
        if (isRefresh) {
            mOrderStr = "";
        }
        // A refresh has already reset the cursor above, so it proceeds even while a load-more
        // runs, and its newer request number makes the load-more's answer be ignored.
        if (!isRefresh && isLoadingMore) {
            return;
        } else {
            isLoadingMore = true;
        }
        // Captured for each request and compared in both callbacks, so only the answer to the
        // latest call clears isLoadingMore and stops the refresh indicator.
        final int requestNo = ++mRequestNo;
        mBizApi.getBalance(
                mOrderStr, new DataObjectCallback(mView.getContext()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The toast and the log still run for a superseded request.
                        super.onError(call, e);
                        if (requestNo != mRequestNo) return;
                        isLoadingMore = false;
                        mView.stopRefresh();
                    }

                    @Override
                    public void onResponse(JsonObject response) {
                        if (requestNo != mRequestNo) return;
                        isLoadingMore = false;
                        mView.stopRefresh();
                        LogUtils.d(response);
                        if (response != null) {
                            showData(response, isRefresh);
                        } else {
                            ComFuncs.myToast(mView.getContext(), msg);
                        }
                    }
                }
        );
    }

    @Override
    public void getDataFromWeb() {
        refreshData(true);
    }

    @Override
    public void addToDataList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            Balance bean = (Balance) list.get(i);
            dataList.add(bean);
        }
    }

    public Customer getmCustomer() {
        return mCustomer;
    }
}
