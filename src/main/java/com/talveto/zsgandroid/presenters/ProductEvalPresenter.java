/*
 * Pages through the evaluations of one product, fixed at construction, into the inherited
 * dataList. refreshData sends productNo and the mOrderStr cursor. Its callback parses
 * product_eval_list, replaces or extends the list, and sets load-more on the view. It then stores
 * the next cursor from order_str. The isLoadingMore flag and the mRequestNo counter are shared
 * with the callbacks, so only the newest request's answer changes state. Unlike the order list, no
 * refresh indicator or empty view is signalled, and answers are not saved locally.
 */
package com.talveto.zsgandroid.presenters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.ProductEval;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.ICommonListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductEvalPresenter extends BasePresenter {
    /**
     * Product whose evaluations are requested; it stays the same for the presenter's life.
     */
    private String productNo;
    private ICommonListView mView;
    /**
     * Paging cursor: empty for the first page, otherwise the order_str of the last answer shown.
     */
    private String mOrderStr = "";
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;

    public ProductEvalPresenter(ICommonListView commonListView, String productNo) {
        super(commonListView);
        this.mView = commonListView;
        this.productNo = productNo;
    }

    @Override
    public List<ILocalModel> getDataList() {
        return dataList;
    }

    @Override
    public void refreshData(final boolean isRefresh) {
        // A load-more is dropped while a request is in flight, so the same cursor is not sent
        // twice; a refresh always goes out, and a pending load-more's answer is then dropped.
        if (isRefresh) {
            mOrderStr = "";
        }
        if (!isRefresh && isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // Each call takes a new number, so a refresh makes any earlier pending answer stale.
        final int requestNo = ++mRequestNo;
        mBizApi.getProductsEvalList(productNo, mOrderStr, new DataObjectCallback(mView.getContext()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A stale error leaves the flag alone, because the newer request owns it.
                if (requestNo != mRequestNo) return;
                isLoadingMore = false;
            }

            @Override
            public void onResponse(JsonObject response) {
                if (requestNo != mRequestNo) return;
                isLoadingMore = false;
                if (response != null) {
                    // The answer must hold a product_eval_list array and an order_str string;
                    // neither is checked before use.
                    List<ProductEval> list = new Gson().fromJson(response.get("product_eval_list").toString(),
                            new TypeToken<ArrayList<ProductEval>>() {
                            }.getType());
                    if (isRefresh) {
                        dataList.clear();
                        // As in the order list, a short first page ends load-more.
                        if (list.size() >= AppConstants.COMMON_LIST_SIZE) {
                            mView.enableLoadMore();
                        } else {
                            mView.disableLoadMore();
                        }
                    } else {
                        // On load-more, only an empty page ends paging and shows the no-more
                        // toast.
                        if (list.size() == 0) {
                            ComFuncs.myToast(mView.getContext(), R.string.no_more);
                            mView.disableLoadMore();
                        }
                    }
                    addToDataList(list);
                    mView.updateView();
                    // Stored last, so the next load-more asks for the page after this one.
                    mOrderStr = response.get("order_str").getAsString();
                } else {
                    // A null answer shows the callback's msg text as a toast and leaves the list
                    // and cursor as they were.
                    ComFuncs.myToast(mView.getContext(), msg);
                }
            }
        });
    }

    @Override
    public void getDataFromWeb() {
        refreshData(true);
    }

    @Override
    public void addToDataList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            // Each item is cast to ProductEval, so only evaluation lists may be passed.
            ProductEval eval = (ProductEval)list.get(i);
            dataList.add(eval);
        }

    }
}
