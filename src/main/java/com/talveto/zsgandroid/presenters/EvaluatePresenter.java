/*
 * Loads one shop's product reviews page by page for the logged-in user. The shop arrives as JSON
 * in the argument bundle: its GUID selects the reviews, and its average point feeds the head row
 * and getComprehensive. refreshData pages with the order_str cursor and drops stale answers by
 * request number. showData appends review rows behind a single head row.
 */
package com.talveto.zsgandroid.presenters;

import android.content.Context;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Evaluate;
import com.talveto.zsgandroid.models.EvaluateLocalModel;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.CustomerApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IEvaluateView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EvaluatePresenter extends BasePresenter {

    private IEvaluateView mView;
    private Context mContext;

    /**
     * Cursor for the next page; empty means the first page.
     */
    private String mOrderStr = "";
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;
    private Shop shop;

    /**
     * Average point as text, taken once at construction.
     */
    private String comprehensive;

    public EvaluatePresenter(IEvaluateView view, Bundle argument) {
        super(view);
        mView = view;
        mContext = view.getContext();
        // The bundle must hold the shop JSON, because the average point is read right away.
        String shopStr = argument.getString(AppConstants.KEY_INTENT_SHOP_INFO);
        Gson gson = new Gson();
        this.shop = gson.fromJson(shopStr, Shop.class);
        comprehensive = "" + shop.getAvgPoint();
    }

    /**
     * A refresh clears the rows and enables load-more only for a page of at least COMMON_LIST_SIZE
     * rows; an empty load-more page shows "no more" and disables it.
     */
    public void showData(JsonObject json, boolean isRefresh) {
        Gson gson = new Gson();
        List<Evaluate> dataListTmp = gson.fromJson(
                json.get("product_eval_list").toString(), new TypeToken<ArrayList<Evaluate>>() {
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

        // Read after the rows are added; the next load-more sends it.
        mOrderStr = json.get("order_str").getAsString();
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
        // A load-more is skipped while a request is outstanding, but a refresh goes through, and
        // its newer number makes the older answer be dropped.
        if (!isRefresh && isLoadingMore) {
            return;
        } else {
            isLoadingMore = true;
        }
        // Each callback checks requestNo, so only the latest call clears isLoadingMore and stops
        // refreshing.
        final int requestNo = ++mRequestNo;
        new CustomerApi(mContext).getEvaluateList(
                shop.getGuid(), mOrderStr, new DataObjectCallback(mContext) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The toast and the log still happen for a superseded request.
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

    public String getComprehensive() {
        return comprehensive;
    }

    /**
     * The first page starts with a head row with the average point, shown as "暂无" when it is 0;
     * a load-more adds only its reviews.
     */
    @Override
    public void addToDataList(List<?> list) {
        EvaluateLocalModel evaluateLocalModel = new EvaluateLocalModel();
        evaluateLocalModel.setType(EvaluateLocalModel.HEAD);
        if (shop.getAvgPoint() != 0) {
            evaluateLocalModel.setAvgPoint("" + shop.getAvgPoint());
        } else {
            evaluateLocalModel.setAvgPoint("暂无");
        }
        // The list is empty only before the first load or after a refresh clears it, so the head
        // row is added once, at index 0, ahead of that page's reviews.
        if (dataList.isEmpty()) {
            dataList.add(evaluateLocalModel);
        }

        // Every element must be an Evaluate, and each becomes one EVALUATE row.
        for (int i = 0; i < list.size(); i++) {
            EvaluateLocalModel evaluateModel = new EvaluateLocalModel();
            Evaluate evaluate = (Evaluate) list.get(i);
            evaluateModel.setType(EvaluateLocalModel.EVALUATE);
            evaluateModel.setEvaluate(evaluate);
            dataList.add(evaluateModel);
        }
    }
}
