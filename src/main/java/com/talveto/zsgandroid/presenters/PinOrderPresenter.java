/*
 * Loads a paged list of pin orders for a logged-in user into the inherited dataList and asks the
 * view to redraw. refreshData sends each request with the cursor held in mOrderStr. A refresh
 * empties the cursor first, and showData stores the order_str of each answer it shows, so the next
 * load-more continues from there. The isLoadingMore flag and the mRequestNo counter are shared
 * between refreshData and its callbacks: the flag gates load-more, and the counter lets only the
 * newest request's answer change state. Each answer that arrives is shown and then handed to the
 * view as JSON text to save locally.
 */
package com.talveto.zsgandroid.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.PinOrderInfo;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IEmptyView;
import com.talveto.zsgandroid.views.IPinOrderView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PinOrderPresenter extends BasePresenter implements ISaveLocalPresenter {
    private IPinOrderView mView;
    /**
     * Paging cursor sent with each request. Empty asks for the first page, and showData replaces
     * it with the order_str of every answer it shows.
     */
    private String mOrderStr = "";
    /**
     * True from sending a request until its current answer or error arrives; while true, load-more
     * calls send nothing.
     */
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;

    public PinOrderPresenter(IPinOrderView pinOrderView) {
        super(pinOrderView);
        this.mView = pinOrderView;
    }

    @Override
    public List<ILocalModel> getDataList() {
        return dataList;
    }

    @Override
    public void refreshData(final boolean isRefresh) {
        // Nothing is requested when the user is logged out; the refresh indicator stops at once.
        if(!AppFuncs.isLoggedIn(mView.getContext())) {
            mView.stopRefresh();
            return;
        }
        if (isRefresh) {
            mOrderStr = "";
        }

        // A refresh always sends a request, while a load-more is dropped while any request is in
        // flight. A refresh can therefore overlap a pending load-more, whose answer is dropped.
        if (isRefresh || !isLoadingMore) {
            isLoadingMore = true;
            // Each request captures its own number so its callbacks can compare it with the latest
            // one. Example: a load-more takes number 3, then a refresh takes 4. When answer 3
            // arrives, mRequestNo is 4, so the callback returns without touching the list or the
            // flag.
            final int requestNo = ++mRequestNo;
            mBizApi.getPinOrderList(mOrderStr, new DataObjectCallback(mView.getContext()) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // A stale error returns before clearing the flag, because the newer request
                    // still owns it.
                    if (requestNo != mRequestNo) return;
                    isLoadingMore = false;
                    mView.stopRefresh();
                }

                @Override
                public void onResponse(JsonObject response) {
                    if (requestNo != mRequestNo) return;
                    isLoadingMore = false;
                    mView.stopRefresh();
                    if (response != null) {
                        showData(response, isRefresh);
                        // The raw answer text goes to the view for local saving only after the
                        // list has been updated from it.
                        mView.saveDataToLocal(response.toString());
                    } else {
                        ComFuncs.myToast(mView.getContext(), msg);
                    }
                }
            });
        }
    }

    @Override
    public void getDataFromWeb() {
        refreshData(true);
    }

    @Override
    public void showData(JsonObject json, boolean isRefresh) {
        // The answer must carry an order_list array and an order_str string; both are read without
        // a presence check.
        List<PinOrderInfo> list = new Gson().fromJson(json.get("order_list").toString(),
                new TypeToken<ArrayList<PinOrderInfo>>() {
                }.getType());
        if (isRefresh) {
            dataList.clear();
            // A first page at least COMMON_LIST_SIZE long enables load-more, and a shorter one
            // ends paging. If COMMON_LIST_SIZE is 10, a page of 10 orders enables it and a page of
            // 7 disables it.
            if (list.size() >= AppConstants.COMMON_LIST_SIZE) {
                mView.enableLoadMore();
            } else {
                mView.disableLoadMore();
            }
            // The view is cast to IEmptyView, so it must implement that interface as well as
            // IPinOrderView.
            if (list.size() <= 0) {
                ((IEmptyView) mView).showEmptyView();
            } else {
                ((IEmptyView) mView).hideEmptyView();
            }
        } else {
            // On load-more, only an empty page ends paging and shows the no-more toast. A short
            // page that is not empty leaves load-more on.
            if (list.size() == 0) {
                ComFuncs.myToast(mView.getContext(), R.string.no_more);
                mView.disableLoadMore();
            }
        }
        addToDataList(list);
        mView.updateView();
        // Read last, after the list has changed, so it becomes the cursor for the next load-more.
        mOrderStr = json.get("order_str").getAsString();
    }

    /**
     * Each item is cast to PinOrderInfo, so only order lists may be passed.
     */
    @Override
    public void addToDataList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            PinOrderInfo order = (PinOrderInfo) list.get(i);
            dataList.add(order);
        }
    }

    /**
     * Asks the view to dial the service number held by AppFuncs, and does nothing when that number
     * is null or empty.
     */
    public void callService() {
        String telephone = AppFuncs.getServicePhone(mView.getContext());
        if (!TextUtils.isEmpty(telephone)) {
            mView.callTelephone(telephone);
        }
    }
}
