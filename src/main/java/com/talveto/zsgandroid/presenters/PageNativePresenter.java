/*
 * Builds a native page from a server layout. A full refresh fetches the page's elements through
 * HomeApi with the current coordinates and street, then turns the non-product elements into header
 * cells and the product element into product cells in dataList. Further pages and sort changes
 * reload only products through refreshProductData, which keeps the header cells by rebuilding them
 * from the saved page. Normal products are packed two per row and group-buy (pin) products one per
 * row, with productSize counting the products placed so far. Product requests are numbered so that
 * only the latest answer is applied, and only home-page responses are saved locally.
 */
package com.talveto.zsgandroid.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.BaseApp;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.models.PageNative;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.network.HomeApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.ISaveLocalView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PageNativePresenter extends BasePresenter implements IProductOrderClick,
		ISaveLocalPresenter {

	/**
	 * The order type used by onGeneralClick and restored on every full refresh.
	 */
	private static final int DEFAULT_ORDER_TYPE = 5;

	private String mProductCategoryGuid;

	private ISaveLocalView mView;
	private String mPageGuid;
	private HomeApi mHomeApi;
	private PageNative mPageNative; // 原始数据
	private PRICE_ORDER_ENUM mPriceOrderStatus;

	private String mOrderStr = "";
	private int orderType = DEFAULT_ORDER_TYPE;
	/**
	 * Count of normal products placed so far; its parity decides whether the next product opens a
	 * new row, and it is also sent with each product request.
	 */
	private int productSize = 0;
	private boolean isHomePage = false;
	private boolean isLoadingMore = false;
	// The number of the latest product request; the answer to an earlier one comes too late and
	// is dropped.
	private int mRequestNo = 0;
	/**
	 * Both stay -1 until a stored location or an address supplies coordinates.
	 */
	private double lat = -1, lng = -1;
	private PageElement productPageElement;
	private Address address;

	public PageNativePresenter(ISaveLocalView view, String pageGuid) {
		super(view);
		mView = view;
		mPageGuid = pageGuid;
		mHomeApi = new HomeApi(mView.getContext());

		mPriceOrderStatus = PRICE_ORDER_ENUM.NOTHING;

		BaseApp.MyLocation myLocation = App.getInstance().getMLocation();
		if (myLocation != null) {
			lat = myLocation.lat;
			lng = myLocation.lng;
		}
	}

	@Override
	public List<ILocalModel> getDataList() {
		return dataList;
	}

	@Override
	public void refreshData(final boolean isRefresh) {
		if (mPageGuid == null) {
			ComFuncs.myToast(mView.getContext(), "页面内容为空,请稍后重试");
		} else {
			// A full refresh resets paging and sorting state before the request, so the page
			// reloads in its default order.
			if (isRefresh) {
				mOrderStr = "";
				productSize = 0;
				orderType = DEFAULT_ORDER_TYPE;
				mPriceOrderStatus = PRICE_ORDER_ENUM.NOTHING;
				ComFuncs.myLog("mylat:" + lat + "," + lng);
				String street = "";
				if (address != null)
					street = address.getStreet();
				//从接口取得
				mHomeApi.getPageNativeInfo(mPageGuid, lat, lng, street, new DataObjectCallback(mView
						.getContext()) {
					@Override
					public void onError(Call call, Exception e) {
						super.onError(call, e);
						mView.stopRefresh();
					}

					@Override
					public void onResponse(JsonObject response) {
						mView.stopRefresh();
						if (response != null) {
							showData(response, isRefresh);
							if (isHomePage)
								mView.saveDataToLocal(response.toString());
						} else {
							ComFuncs.myToast(mView.getContext(), msg);
						}
					}

				});
			} else {
				// Load-more never refetches the page layout, only the next products.
				refreshProductData(false);
			}
		}

	}

	@Override
	public void getDataFromWeb() {
		refreshData(true);
	}

	// 此处的list是PageElement的数据集合
	@Override
	public void addToDataList(List<?> list) {
		addHeaderInfoToDataList(list);

		// 再加入产品信息
		productPageElement = PageCellLocal.getProductPageElement(list);
		// The first product batch arrives with the page; a batch shorter than COMMON_LIST_SIZE
		// turns load-more off.
		if (productPageElement != null && productPageElement.getProductList() != null) {
			addProductsToDataList(productPageElement.getProductList(), productPageElement.isIsPinProduct());
			if (productPageElement.getProductList().size() < AppConstants.COMMON_LIST_SIZE)
				mView.disableLoadMore();
		}

		// 普通商品与拼团商品的差别设置
		if (isPinProduct()) {
			// Set after the first batch is added, so later product requests for a group-buy page
			// use order type 1.
			orderType = 1;
		}
	}

	// 清除产品的信息，将Header的信息重新加上
	private void clearProducts() {
		// Resetting productSize makes the next product start a new row after the rebuilt headers.
		productSize = 0;
		dataList.clear();
		if (mPageNative != null)
			addHeaderInfoToDataList(mPageNative.getPageElements());
	}

	// 先加入未产品数据之外的信息
	private void addHeaderInfoToDataList(List<?> pageElements) {
		List<PageCellLocal> headerList = PageCellLocal.getHeaderDataFromPageElements(pageElements, lat, lng);

		for (int i = 0; i < headerList.size(); i++) {
			dataList.add(headerList.get(i));
		}
	}

	// PageELement是产品数据，普通商品则是两列的数据，拼团则是单列的数据
	private void addProductsToDataList(List<Product> list, boolean isPinProduct) {
		if (!isPinProduct) {// 普通的产品数据
			if (list != null && list.size() > 0) {
				Product pdt;
				PageCellLocal pLocal;
				List<Product> products;
				PageCellLocal lastCell;
				for (int j = 0; j < list.size(); j++) {
					pdt = list.get(j);

					// 此处要区分列宽
					// 两列宽的时候
					if (productSize % 2 == 0) {
						pLocal = new PageCellLocal(PageCellLocal.TYPE_PRODUCT);
						products = new ArrayList<Product>();
						products.add(pdt);
						pLocal.setProducts(products);
						dataList.add(pLocal);
					} else { // 两列宽的时候要区分奇偶数加入到不同的列中

						// Relies on the last row being the product cell opened at the previous
						// even step; a null product list there leaves the product out of the row,
						// but it is still counted.
						lastCell = (PageCellLocal) dataList.get(dataList.size() - 1);
						products = lastCell.getProducts();
						if (products != null) {
							products.add(pdt);
							lastCell.setProducts(products);
						}
					}
					productSize++;
				}
			}
		} else {// 拼团的商品数据
			if (list != null && list.size() > 0) {
				Product pdt;
				PageCellLocal pLocal;
				for (int j = 0; j < list.size(); j++) {
					pdt = list.get(j);

					// 拼团商品逐个加入，每个单列一行
					pLocal = new PageCellLocal(PageCellLocal.TYPE_PIN_PRODUCT);
					pLocal.setPinProduct(pdt);
					dataList.add(pLocal);
				}
			}
		}

	}

	// 重新加载或继续加载商品数据
	public void refreshProductData(final boolean isRefresh) {
		if (isRefresh) {
			mOrderStr = "";
			productSize = 0;
		}
		// A sort change or other refresh goes through even while a load-more is pending; a second
		// load-more is ignored until the pending one answers.
		if (isRefresh || !isLoadingMore) {
			// Without a category guid from the page no request is sent; on refresh the cursor and
			// count have already been reset at this point.
			if (TextUtils.isEmpty(mProductCategoryGuid)) {
				ComFuncs.myToast(mView.getContext(), "商品类别数据未得到");
			} else {
				// 已经在加载
				isLoadingMore = true;
				// Captured per request; a response whose number is no longer the latest returns
				// before touching isLoadingMore or the list.
				final int requestNo = ++mRequestNo;

				// 此处调用接口获取数据
				mBizApi.getProductsByShopOrCategory("", mProductCategoryGuid, orderType,
						mOrderStr, productSize, lat, lng, isPinProduct(), new DataObjectCallback(
								mView.getContext()) {
					@Override
					public void onError(Call call, Exception e) {
						super.onError(call, e);
						if (requestNo != mRequestNo) return;
						isLoadingMore = false;
					}

					@Override
					public void onResponse(JsonObject response) {
						if (requestNo != mRequestNo) return;
						isLoadingMore = false;
						if (response != null) {
							List<Product> list = new Gson().fromJson(
									response.get("product_list").toString(),
									new TypeToken<ArrayList<Product>>() {
									}.getType());

							if (isRefresh) {
								// On refresh the products are replaced only when the answer
								// arrives, and the header cells are kept.
								clearProducts();
								mView.enableLoadMore();
							} else if (list.size() == 0) {
								ComFuncs.myToast(mView.getContext(), R.string.no_more);
								mView.disableLoadMore();
							}

							addProductsToDataList(list, isPinProduct());
							mView.updateView();
							mOrderStr = response.get("order_str").getAsString();

						} else {
							ComFuncs.myToast(mView.getContext(), msg);
						}
					}
				});
			}
		}
	}

	private boolean isPinProduct() {
		return productPageElement != null ? productPageElement.isIsPinProduct() : false;
	}

	@Override
	public PRICE_ORDER_ENUM getPriceOrderType() {
		return mPriceOrderStatus;
	}

	@Override
	public int getOrderType() {
		return orderType;
	}

	@Override
	public void onGeneralClick() {
		// Only the price buttons change mPriceOrderStatus; general and hot keep the last price
		// state until a full page refresh.
		orderType = 5;
		refreshProductData(true);
	}

	@Override
	public void onHotClick() {
		orderType = 2;
		refreshProductData(true);
	}

	@Override
	public void onPriceDownClick() {
		orderType = 4;
		mPriceOrderStatus = PRICE_ORDER_ENUM.PRICE_DOWN;
		refreshProductData(true);
	}

	@Override
	public void onPriceUpClick() {
		orderType = 3;
		mPriceOrderStatus = PRICE_ORDER_ENUM.PRICE_UP;
		refreshProductData(true);
	}

	public String getmPageGuid() {
		return mPageGuid;
	}

	public void setmPageGuid(String mPageGuid) {
		this.mPageGuid = mPageGuid;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
		// The address also supplies the street sent with the next full page refresh.
		if (address != null) {
			lat = address.getLat();
			lng = address.getLng();
		}
	}

	public boolean isHomePage() {
		return isHomePage;
	}

	public void setHomePage(boolean homePage) {
		isHomePage = homePage;
	}

	@Override
	public void showData(JsonObject response, boolean isRefresh) {
		PageNative pageNative = new Gson().fromJson(response.get("page_native").toString(),
				PageNative.class);

		List<PageElement> pageElements = pageNative.getPageElements();
		// A page with no elements is ignored: nothing is cleared, the saved page stays and the
		// view is not updated.
		if (pageElements != null && pageElements.size() > 0) {
			mPageNative = pageNative; // 保存原始数据

			mProductCategoryGuid = PageCellLocal.getProductCategoryGuid(pageElements);
			if (!isHomePage) {
				// Outside the home page the view's context must be a BaseSubpageActivity, whose
				// header takes the page title.
				BaseSubpageActivity activity = (BaseSubpageActivity) mView.getContext();
				if (activity != null)
					activity.setHeaderTitle(pageNative.getTitle());
			}

			if (isRefresh) {
				dataList.clear();

				if (pageElements.size() > 0) {
					mView.enableLoadMore();
				}
			} else if (pageElements.size() == 0) {
				ComFuncs.myToast(mView.getContext(), R.string.no_more);
				mView.disableLoadMore();
			}

			// 此页面的异常情况
			if (mProductCategoryGuid == null) {

				// With no product category there is nothing to page through.
				mView.disableLoadMore();
			}

			// After a refresh the list holds just the new header cells and the first product
			// batch.
			addToDataList(pageElements);
			mView.updateView();
			mOrderStr = response.get("order_str").getAsString();
		}

	}

}
