/*
 * Builds the flash-sale list for one time slot: a request keyed by the slot's start time and date
 * fetches the slots and their products, and the response becomes one time-slot cell followed by
 * product cells in the shared dataList. The slot list lives in a static field, so every instance
 * sees the last slots parsed by any of them, and the view's index in its activity picks which slot
 * this instance shows. loadMore sends the stored order_str cursor, while a refresh sends null and
 * rebuilds the list.
 */
package com.talveto.zsgandroid.presenters;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.fragments.SecKillFragment;
import com.talveto.zsgandroid.models.KillTime;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.KillItemLocal;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *说明：秒杀
 * <p>
 */
public class KillPresenter extends BasePresenter{

	private int state;

	private SecKillFragment mView;

	public KillPresenter(SecKillFragment view) {
		super(view);
		mView = view;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	private String orderStr;
	/**
	 * Static, so it is shared by all instances; it stays null until the first response has been
	 * parsed.
	 */
	static List<KillTime> killTimes;
	public KillTime next;

	//这是一个比较特殊的Presenter, 用于建立秒杀所需数据
	// 秒杀的数据格式为	 killTimeLocal 与 killProductLocal的混合
	private void dealWithResponse(JsonObject response, boolean isRefresh) {


		killTimes = new Gson().fromJson(
				response.get("time_list").toString(),
				new TypeToken<ArrayList<KillTime>>() {
				}.getType());


		if (isRefresh) {

			dataList.clear();
			// The view is told at once, so it shows no old rows when nothing is added below.
			mView.updateView();

			mView.enableLoadMore();
		}

		if (killTimes.size() == 0) {
			ComFuncs.myToast(mView.getContext(), R.string.kill_sec_empty);

		} else {
			// If the slot index is past the parsed slots, the method returns here: no products are
			// added, the view is not updated again and orderStr keeps its old value.
			if (mView.getIndexInActivity() < killTimes.size()) {

				KillItemLocal tmpKillTime = new KillItemLocal(KillItemLocal.TYPE_KILL_TIME);
				tmpKillTime.setKillTime(killTimes.get(mView.getIndexInActivity()));

				ComFuncs.myLog("killTimes start: " + killTimes.get(mView.getIndexInActivity()).getFromTime());
				mView.setTab(killTimes);

				if (isRefresh) {
					dataList.add(tmpKillTime);
				}

			} else {
				return;
			}

			List<Product> killproductList = new Gson().fromJson(
					response.get("killproduct_list").toString(),
					new TypeToken<ArrayList<Product>>() {
					}.getType());

			// A first page of five products or fewer turns load-more off; for example, three
			// products on refresh leave no further page to ask for.
			if (isRefresh
					&& killproductList.size() <= 5) {
				mView.disableLoadMore();
			}

			if (!isRefresh && killproductList.size() <= 0) {
				mView.disableLoadMore();
				ComFuncs.myToast(mView.getContext(), R.string.no_more);
			}


			KillItemLocal tmpKillProduct;

			for (int i = 0; i < killproductList.size(); i++) {
				tmpKillProduct = new KillItemLocal(KillItemLocal.TYPE_KILL_PRODUCT);
				tmpKillProduct.setKillProduct(killproductList.get(i));

				dataList.add(tmpKillProduct);
			}

			Log.e("hfffff", dataList.size()+"");


			// Kept as the cursor for the next loadMore request.
			orderStr = response.get("order_str").getAsString();
			mView.updateView();
		}
	}

	@Override
	public List<ILocalModel> getDataList() {
		return dataList;
	}

	@Override
	public void refreshData(final boolean isRefresh) {

		// Both stay null before any slots have been parsed, so the first request carries no slot.
		String fromTime = null;
		String date = null;
		if (killTimes != null && mView.getIndexInActivity() < killTimes.size()) {
			KillTime kt = killTimes.get(mView.getIndexInActivity());
			fromTime = kt.getFromTime();
			date = kt.getDate();
		}

		ComFuncs.myError("getData from web " + fromTime + "  " + date + " view Index:"+mView.getIndexInActivity());

		// order_str is sent only when loading more.
		mBizApi.secKill(fromTime, date, isRefresh ? null : orderStr,
				new DataObjectCallback(mView.getContext()) {
					@Override
					public void onResponse(JsonObject response) {

						if (response != null ) {
							dealWithResponse(response, isRefresh);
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

	}

	public void loadMore() {
		refreshData(false);
	}
}
