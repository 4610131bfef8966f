/*
 * Runs a keyword search through BizApi and flattens the result into one list of ShopInfoItemLocal
 * rows for SearchActivity: on a refresh a block of shop rows, then product rows holding two
 * products each. getSearchFromWeb is the single request path; the sort clicks change orderType and
 * refresh, and loadMoreProducts asks for the next page with the same keyword. mOrderStr,
 * productSize and mRequestNo carry state between calls, so a refresh resets the list and paging
 * while load-more appends to it.
 */
package com.talveto.zsgandroid.presenters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.activities.SearchActivity;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ShopInfoItemLocal;
import com.talveto.zsgandroid.network.BizApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchPresenter implements IProductOrderClick, IProductCellPresenter {
    private List<ShopInfoItemLocal> dataList;
    private List<Shop> mShop;
    private BizApi mBizApi;
    private SearchActivity mView;
    /**
     * Holds the order_str value from the last successful response and is sent back with the next
     * request; a refresh sends it empty.
     */
    private String mOrderStr = "";
    private String keyWord;
    /**
     * Sort sent to homeSearch: 1 general, 2 hot, 3 price up, 4 price down, as set by the click
     * handlers below.
     */
    private int orderType = 1;
    private PRICE_ORDER_ENUM mPriceOrderStatus;

    /**
     * Count of products already placed in dataList; its parity decides whether the next product
     * opens a new row or fills the last one.
     */
    private int productSize = 0;
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;

    public SearchPresenter(SearchActivity view) {
        mView = view;
        mBizApi = new BizApi(mView.getContext());
        dataList = new ArrayList<>();

        mPriceOrderStatus = PRICE_ORDER_ENUM.NOTHING;
    }

    public void getSearchFromWeb(String keyword, final boolean isRefresh, final int refreshType) {
        if (isRefresh)
            mView.showLoading();

        keyWord = keyword;
        if (isRefresh) {
            mOrderStr = "";
        }
        // Load-more is dropped while a request is still running, but a refresh always goes out
        // even if one is pending, whose answer is then dropped.
        if (!isRefresh && isLoadingMore)
            return;
        // The flag is set for refreshes too, so a load-more asked for during a refresh is dropped
        // until the refresh answers or fails.
        isLoadingMore = true;
        final int requestNo = ++mRequestNo;
        mBizApi.homeSearch(keyword, orderType, mOrderStr, new DataObjectCallback(mView.getContext()) {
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
                    // The response must carry shop_list, product_list and order_str; order_str is
                    // stored last, only after the rows are built.
                    mShop = new Gson().fromJson(response.get("shop_list").toString(), new TypeToken<ArrayList<Shop>>() {
                    }.getType());
                    // Shops come ahead of the products, only on a refresh: clearProducts below adds
                    // them again after the clear, so dataList holds one shop block.
                    if (isRefresh && mShop != null && mShop.size() > 0) {
                        addShopToDataList(mShop);
                    }

                    List<Product> products = new Gson().fromJson(response.get("product_list").toString(), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    if (isRefresh) {
                        // clearProducts empties dataList and resets productSize, so pairing starts
                        // over; an empty first page turns load-more off.
                        clearProducts(refreshType);
                        if (products.size() > 0) {
                            mView.enableLoadMore();
                        } else {
                            mView.disableLoadMore();
                        }
                    } else {
                        // An empty page on load-more shows the no-more toast and turns load-more
                        // off; the rows already shown are kept.
                        if (products.size() == 0) {
                            ComFuncs.myToast(mView.getContext(), R.string.no_more);
                            mView.disableLoadMore();
                        }
                    }
                    addProductsToData(products);
                    mView.updateShopProducts();
                    mOrderStr = response.get("order_str").getAsString();
                } else {
                    ComFuncs.myToast(mView.getContext(), msg);
                }
                mView.hideLoading();
            }
        });
    }

    /**
     * 将List<Shop>转换为ShopInfoItemLocal
     */
    private void addShopToDataList(List<Shop> shops) {
        // Shop block: one type 6 row, one type 3 row per shop in order, then a type 4 row.
        ShopInfoItemLocal itemTitle = new ShopInfoItemLocal(6);
        dataList.add(itemTitle);

        for (Shop shop : shops) {
            ShopInfoItemLocal item = new ShopInfoItemLocal(3);
            item.setShop(shop);
            dataList.add(item);
        }

        ShopInfoItemLocal itemSort = new ShopInfoItemLocal(4);
        dataList.add(itemSort);
    }

    /**
     * 将products转换为ShopInfoItemLocal
     */
    private void addProductsToData(List<Product> list) {
        // Example from productSize 0 with three products: p0 opens a row, p1 joins it, p2 opens a
        // second row; the first product of the next page then joins p2, since productSize is 3 and
        // odd.
        if (list == null || list.size() <= 0) return;
        ShopInfoItemLocal pLocal;
        Product pdt;
        for (int j = 0; j < list.size(); j++) {
            pdt = list.get(j);
            if (productSize % 2 == 0) {
                pLocal = new ShopInfoItemLocal(5);
                List<Product> products = new ArrayList<>();
                products.add(pdt);
                pLocal.setProductList(products);
                dataList.add(pLocal);
            } else {
                // An odd productSize means the last row added was a product row holding one
                // product, which this fills to two.
                ShopInfoItemLocal lastCell = dataList.get(dataList.size() - 1);
                List<Product> products = lastCell.getProductList();
                products.add(pdt);
                lastCell.setProductList(products);
            }
            productSize++;
        }
    }

    /**
     * 刷新时清除products,保留店铺
     */
    private void clearProducts(int type) {
        productSize = 0;
        dataList.clear();
        if (mShop != null && mShop.size() > 0) {
            addShopToDataList(mShop);
        }
    }

    public void loadMoreProducts() {
        // Reuses the last keyword and orderType with isRefresh false; the -1 is never read because
        // refreshType is used only on a refresh.
        getSearchFromWeb(keyWord, false, -1);
    }

    public List<ShopInfoItemLocal> getDataList() {
        return dataList;
    }

    public List<Shop> getShop() {
        return mShop;
    }

    /**
     * Reports the last price direction set by onPriceUpClick or onPriceDownClick, and NOTHING
     * until one of them runs.
     */
    @Override
    public PRICE_ORDER_ENUM getPriceOrderType() {
        return mPriceOrderStatus;
    }

    @Override
    public int getOrderType() {
        return orderType;
    }

    /**
     * Each sort click sets orderType and runs a refresh, which resets mOrderStr and rebuilds the
     * list from scratch.
     */
    @Override
    public void onGeneralClick() {
        orderType = 1;
        getSearchFromWeb(keyWord, true, 5);
    }

    @Override
    public void onHotClick() {
        orderType = 2;
        getSearchFromWeb(keyWord, true, 5);
    }

    @Override
    public void onPriceDownClick() {
        orderType = 4;
        mPriceOrderStatus = PRICE_ORDER_ENUM.PRICE_DOWN;
        getSearchFromWeb(keyWord, true, 5);
    }

    @Override
    public void onPriceUpClick() {
        orderType = 3;
        mPriceOrderStatus = PRICE_ORDER_ENUM.PRICE_UP;
        getSearchFromWeb(keyWord, true, 5);
    }

    @Override
    public void addToCart(Product product, String num, String productVariantId, CartAddedCallback callback) {

    }

    @Override
    public void setNum(String num) {

    }

    @Override
    public void setProductVariantId(String productVariantId) {

    }

    @Override
    public String getNum() {
        return null;
    }

    @Override
    public String getProductVariantId() {
        return null;
    }
}
