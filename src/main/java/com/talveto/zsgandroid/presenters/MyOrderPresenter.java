/*
 * Keeps the logged-in user's order list and the actions on its rows. refreshData pages through
 * orders with the order_str cursor and numbers each request so that only the latest answer is
 * applied. Each accepted response goes to showData, which fills dataList and sets load-more and
 * the empty view, and then the view saves the raw JSON locally. Row actions read the order at the
 * given position in dataList: cancelling asks for a refund reason and refreshes afterwards, and
 * evaluation opens the order's review screen.
 */
package com.talveto.zsgandroid.presenters;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.OrderInfo;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IEmptyView;
import com.talveto.zsgandroid.views.IMyOrderView;
import com.talveto.zsgandroid.views.cells.MyOrderCell;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的订单 Presenter
 * <p>
 */
public class MyOrderPresenter extends BasePresenter implements MyOrderCell.IOrderCellPresenter,
		ISaveLocalPresenter {

	private IMyOrderView mView;
	private String mOrderStr = "";
	private boolean isLoadingMore = false;
	// The number of the latest request; the answer to an earlier one comes too late and is dropped.
	private int mRequestNo = 0;

	public MyOrderPresenter(IMyOrderView orderView) {
		super(orderView);
		mView = orderView;
	}

	@Override
	public List<ILocalModel> getDataList() {
		return dataList;
	}

	@Override
	public void refreshData(final boolean isRefresh) {

		// Nothing is requested when logged out; the refresh indicator stops at once.
		if (!AppFuncs.isLoggedIn(mView.getContext())) {
			mView.stopRefresh();
			return;
		}

		if (isRefresh) {
			mOrderStr = "";
		}
		// isLoadingMore blocks a second load-more while one is pending; a refresh always goes
		// through and resets the cursor first, and a pending load-more's answer is dropped.
		if (isRefresh || !isLoadingMore) {
			// 已经在加载
			isLoadingMore = true;
			// Incremented before the call and captured, so any later request makes this callback's
			// answers stale; for example, a refresh numbered 2, sent while load-more 1 is pending,
			// makes load-more 1's response return early.
			final int requestNo = ++mRequestNo;

			// 此处调用接口获取数据
			mBizApi.getMyOrderList(mOrderStr, new DataObjectCallback(mView.getContext()) {
				@Override
				public void onError(Call call, Exception e) {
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
					if (response != null) {
						showData(response, isRefresh);
						// The whole response is saved only after showData has parsed it without
						// throwing.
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
		List<OrderInfo> list = new Gson().fromJson(json.get("order_list").toString(),
				new TypeToken<ArrayList<OrderInfo>>() {
				}.getType());

		if (isRefresh) {
			dataList.clear();
			// A first page shorter than COMMON_LIST_SIZE turns load-more off.
			if (list.size() >= AppConstants.COMMON_LIST_SIZE) {
				mView.enableLoadMore();
			} else {
				mView.disableLoadMore();
			}
			// The view must also implement IEmptyView for the casts below; an empty first page
			// shows the empty view.
			if (list.size() <= 0) {
				((IEmptyView) mView).showEmptyView();
			} else {
				((IEmptyView) mView).hideEmptyView();
			}
		} else if (list.size() == 0) {
			ComFuncs.myToast(mView.getContext(), R.string.no_more);
			mView.disableLoadMore();
		}

		addToDataList(list);
		mView.updateView();
		// The cursor advances only after the rows are added, ready for the next load-more.
		mOrderStr = json.get("order_str").getAsString();
	}

	@Override
	public void addToDataList(List<?> list) {
		for (int i = 0; i < list.size(); i++) {
			OrderInfo order = (OrderInfo) list.get(i);
			dataList.add(order);

		}
	}

	@Override
	public void callService() {
		String telephone = AppFuncs.getServicePhone(mView.getContext());
		// Nothing happens when no service phone is stored.
		if (!TextUtils.isEmpty(telephone)) {
			mView.callTelephone(telephone);
		}
	}

	@Override
	public void cancelOrder(int position) {
		final OrderInfo order = (OrderInfo) dataList.get(position);
		mView.showRefundReasonDialog(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, int which) {

				// which is the index chosen in the dialog, mapped to the refund_reason_array entry
				// at that index.
				String reason = mView.getContext()
						.getResources()
						.getStringArray(R.array.refund_reason_array)[which];

				mBizApi.refundOrder(order.getOrderNo(), reason, new DataObjectCallback(mView
						.getContext()) {
					@Override
					public void onResponse(JsonObject response) {
						// The dialog is dismissed and the list refreshed whatever the response
						// holds, including null.
						dialog.dismiss();
						refreshData(true);
					}
				});
			}
		});

	}

	// 收集真实的评论
	@Override
	public void goToEval(int position) {
		OrderInfo order = (OrderInfo) dataList.get(position);
		AppFuncs.goToOrderEval(mView.getContext(), order.getOrderNo());
	}

}
