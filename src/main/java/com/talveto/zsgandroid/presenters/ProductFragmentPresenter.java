/*
 * Drives a product list for one shop, paged per customer category, and adds products to the cart.
 * The constructor reads the shop and its category list as JSON from the fragment's Bundle.
 * setCustomCategoryId picks a category, and refreshData asks CustomerApi for that shop, category
 * and cursor. Each answer is shown by showData and also kept once per category in
 * selectedProductList. The loading flag, cursor and request counter are shared by refreshData, its
 * callbacks and setCustomCategoryId, so a category must be set before the refreshData(true) that
 * loads it. addToCart posts to the server, then refreshes the cart count for the product's shop.
 */
package com.talveto.zsgandroid.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.CartShop;
import com.talveto.zsgandroid.models.CustomerCategory;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.CustomerApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IProductFragmentView;
import com.talveto.zsgandroid.views.widget.addshopanim.IAddShopAnim;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductFragmentPresenter extends BasePresenter implements IProductCellPresenter,IAddShopAnim {

    private IProductFragmentView mView;
    /**
     * Taken once from the view in the constructor and used for the API calls, callbacks and
     * toasts.
     */
    private Context mContext;
    /**
     * Category id sent with each request and used as the key in selectedProductList; it stays 0
     * until set.
     */
    private int customCategoryId;
    /**
     * Paging cursor: empty on a first load, otherwise the order_str of the last answer shown.
     */
    private String mOrderStr = "";
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;
    private Shop shop;
    private List<CustomerCategory> customerCategoryList;
    /**
     * Created empty here and only returned by getTextViewList.
     */
    private List<TextView> textViewList;
    /**
     * Holds at most one entry per category id, each with the first answer that arrived for it.
     */
    private List<SelectedProduct> selectedProductList;

    public ProductFragmentPresenter(IProductFragmentView view, Bundle argument) {
        super(view);
        this.mView = view;
        this.mContext = view.getContext();
        // Both Bundle entries are JSON strings: a shop object and an array of categories.
        String shopStr = argument.getString(AppConstants.KEY_INTENT_SHOP_INFO);
        shop = new Gson().fromJson(shopStr, Shop.class);
        String categoryStr = argument.getString(AppConstants.KEY_INTENT_CUSTOMER_CATEGORY);
        customerCategoryList = new Gson().fromJson(categoryStr,new TypeToken<ArrayList<CustomerCategory>>(){}.getType());
        textViewList = new ArrayList<>();
        selectedProductList = new ArrayList<>();
    }

    /**
     * Parses product_list. On a first load it clears the list and sets load-more by comparing the
     * page size with COMMON_LIST_SIZE. On a later page, an empty list ends paging with a no-more
     * toast. In both cases it then appends the products, refreshes the adapter and stores
     * order_str as the next cursor.
     */
    public void showData( JsonObject jsonObject, boolean isFirstIn) {


        List<Product> list = new Gson().fromJson(jsonObject.get("product_list").toString(),
                new TypeToken<ArrayList<Product>>() {
                }.getType());
        if (isFirstIn) {
            dataList.clear();
            if (list.size() >= AppConstants.COMMON_LIST_SIZE) {
                mView.enableLoadMore();
            } else {
                mView.disableLoadMore();
            }
        } else {
            if (list.size() == 0) {
                ComFuncs.myToast(mView.getContext(), R.string.no_more);
                mView.disableLoadMore();
            }
        }
        addToDataList(list);
        mView.updateAdapter();
        mOrderStr = jsonObject.get("order_str").getAsString();
    }

    @Override
    public List<ILocalModel> getDataList() {
        return dataList;
    }

    @Override
    public void refreshData(final boolean isFirstIn) {
        if (isFirstIn) {
            mOrderStr = "";
        }
        // Load-more requests are dropped while one is in flight. A first load always goes out,
        // even over a pending request, whose answer is then dropped.
        if (isFirstIn || !isLoadingMore) {
            isLoadingMore = true;
            final int requestNo = ++mRequestNo;
            // A new CustomerApi is built for each request; a first load sends an empty cursor.
            new CustomerApi(mContext).getCustomcategory( shop.getGuid(),customCategoryId,mOrderStr ,new DataObjectCallback(mContext) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (requestNo != mRequestNo) return;
                    isLoadingMore = false;
                    // On failure both the pull-to-refresh and the loading indicator are stopped,
                    // the same as on success.
                    mView.stopRefresh();
                    mView.hideLoading();
                }

                @Override
                public void onResponse(JsonObject response) {
                    if (requestNo != mRequestNo) return;
                    isLoadingMore = false;
                    mView.stopRefresh();
                    mView.hideLoading();
                    LogUtils.d(response);
                    if (response != null) {
                        showData(response, isFirstIn);
                        // Keyed by the current customCategoryId. setCustomCategoryId bumps
                        // mRequestNo, so an answer that gets past the check above was requested
                        // for this same category.
                        addSelectedProduct(response);
                    } else {
                        ComFuncs.myToast(mView.getContext(), msg);
                    }
                }
            });
        }
    }

    /**
     * Asks the view to redraw the single cell at the given position.
     */
    public void updateNum(int positon){
        mView.updateViewAtPos(positon);
    }



    @Override
    public void getDataFromWeb() {
        refreshData(true);
    }

    @Override
    public void addToDataList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            Product product = (Product) list.get(i);
            dataList.add(product);
        }
    }

    public List<CustomerCategory> getCustomerCategoryList() {
        return customerCategoryList;
    }

    public Shop getShop(){
        return shop;
    }

    public List<TextView> getTextViewList() {
        return textViewList;
    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
        // the answers still coming for the category before are dropped
        mRequestNo++;
        // Clearing the flag lets the next load for the new category go out at once, even while the
        // old category's request is still pending.
        isLoadingMore = false;
    }

    @Override
    public Activity getActivity() {
        return mView.getPrarentActivity();
    }

    @Override
    public ImageView getCartView() {
        return mView.getCartImageView();
    }

    /**
     * Sends the product number, quantity and variant id to the server. On success, the cart cache
     * is updated through AppFuncs with the returned prod_num, and the view shows the count for
     * this product's shop. A null answer shows msg as a toast. The callback runs after success, a
     * null answer and an error alike, so the caller always hears back.
     */
    @Override
    public void addToCart(final Product product,String num, final String productVariantId, final CartAddedCallback callback) {
        mBizApi.addToCart(product.getProductNo(), num, productVariantId, new DataObjectCallback(mContext) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onCartAdded();
                }
            }

            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    int shopNum = response.get("shop_num").getAsInt();
                    int productNum = response.get("prod_num").getAsInt();
                    List<CartShop> list = AppFuncs.updateCartProductNum(mContext, product.getShop(), product, productVariantId, productNum);
                    mView.updateProductNum(getCurrentCartShopNum(list, product));
                } else {
                    ComFuncs.myToast(mContext, msg);
                }
                if (callback != null) {
                    callback.onCartAdded();
                }
            }
        });
    }

    /**
     * Returns the product size of the cart entry whose shop guid equals the product's shop guid,
     * or 0 when that shop has no entry. Example: with shop A holding 3 and shop B holding 5, a
     * product from B gives 5.
     */
    private int getCurrentCartShopNum(List<CartShop> list, Product product) {
        for (int i = 0; i < list.size(); i++) {
            CartShop myCartShop = list.get(i);
            if (myCartShop.getShop().getGuid().equals(product.getShop().getGuid())) {
                return myCartShop.getProductSize();
            }
        }
        return 0;
    }

    @Override
    public void setNum(String num) {

    }

    /**
     * Pairs a category id with the JSON answer first stored for it.
     */
    public class SelectedProduct{
        private int id;


        public JsonObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JsonObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        private JsonObject jsonObject;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }



    public List<SelectedProduct> getSelectedProductList() {
        return selectedProductList;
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

    /**
     * Adds an entry only when no entry has the current category id. Later pages and refreshes of
     * the same category therefore keep the first answer stored.
     */
    public void addSelectedProduct(JsonObject jsonObject) {
        if(selectedProductList.size()!=0) {
            boolean found = false;
            for (int i = 0; i < selectedProductList.size(); i++) {
                if (selectedProductList.get(i).getId() == customCategoryId) {
                    found = true;
                    break;
                }
            }
            if (!found) {

                SelectedProduct selectedProduct = new SelectedProduct();
                selectedProduct.setId(customCategoryId);
                selectedProduct.setJsonObject(jsonObject);
                selectedProductList.add(selectedProduct);

            }
        }else {
            SelectedProduct selectedProduct = new SelectedProduct();
            selectedProduct.setId(customCategoryId);
            selectedProduct.setJsonObject(jsonObject);
            selectedProductList.add(selectedProduct);
        }
    }
}
