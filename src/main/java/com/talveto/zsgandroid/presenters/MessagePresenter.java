/*
 * Loads the message list page by page: each response's order_str becomes the cursor for the next
 * request, and a refresh resets that cursor to an empty string and replaces the rows. Parsed
 * messages are appended to the shared dataList before the view is updated.
 */
package com.talveto.zsgandroid.presenters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Message;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.ICommonListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：消息
 * <p>
 */
public class MessagePresenter extends BasePresenter {

	private ICommonListView mView;
	private String mOrderStr = "";
	private String productNo;

	public MessagePresenter(ICommonListView view, String productNo) {
		super(view);
		this.mView = view;
		this.productNo = productNo;
	}

	@Override
	public List<ILocalModel> getDataList() {
		return dataList;
	}

	@Override
	public void refreshData(final boolean isRefresh) {
		if (isRefresh) {
			mOrderStr = "";
		}
		// 此处调用接口获取数据
		mBizApi.getMessageList(mOrderStr, new DataObjectCallback(mView.getContext()) {
			@Override
			public void onResponse(JsonObject response) {
				if (response != null) {
					ArrayList<Message> list = new Gson().fromJson(response.get("message_list")
					                                              .toString(), new TypeToken<ArrayList<Message>>() {}.getType());

					if (isRefresh) {
						dataList.clear();
						// Load-more is turned on only when a refresh returns a full page of
						// COMMON_LIST_SIZE or more; a shorter first page leaves it as it was.
						if (list.size() >= AppConstants.COMMON_LIST_SIZE) {
							mView.enableLoadMore();
						}
					} else if (list.size() == 0) {
						ComFuncs.myToast(mView.getContext(), R.string.no_more);
						mView.disableLoadMore();
					}

					addToDataList(list);
					mView.updateView();
					// Stored for the next load-more; a refresh clears it again.
					mOrderStr = response.get("order_str").getAsString();

				} else {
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
		// Every element must be a Message, or the cast throws ClassCastException.
		for (int i = 0; i < list.size(); i++) {
			Message message = (Message) list.get(i);
			dataList.add(message);
		}
	}
}
