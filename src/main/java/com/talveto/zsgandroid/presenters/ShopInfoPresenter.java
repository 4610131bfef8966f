/*
 * Drives a shop page: it loads the shop and its category tree, pages through the shop's products
 * in a chosen sort order, and keeps the cart badge count in step. dataList is the single list the
 * view renders: a shop header cell, a sort cell, then rows of two products each. Network callbacks
 * rebuild or append to that list and then tell the view to redraw. Sort clicks restart paging
 * through refreshProductData(true), and a request counter lets only the newest product answer
 * change the list. Adding to cart sends the item, passes the returned quantity to
 * AppFuncs.updateCartProductNum and shows the shop's total from the list it returns.
 */
package com.talveto.zsgandroid.presenters;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.activities.ShopInfoActivity;
import com.talveto.zsgandroid.models.CartShop;
import com.talveto.zsgandroid.models.Category;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ShopInfoItemLocal;
import com.talveto.zsgandroid.network.BizApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IShopInfoView;
import com.talveto.zsgandroid.views.widget.addshopanim.IAddShopAnim;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopInfoPresenter implements IProductOrderClick, IProductCellPresenter, IAddShopAnim {
    private IShopInfoView mView;
    private BizApi mBizApi;
    /**
     * Identifies the shop in every request and is matched against cart entries to find this shop's
     * count.
     */
    private String mShopGuid;
    private List<ShopInfoItemLocal> dataList;
    private Shop mShop;

    /**
     * Paging cursor sent with each product request; it is emptied on refresh and replaced by the
     * order_str of every successful answer.
     */
    private String mOrderStr = "";
    /**
     * Sort code sent to the server: 1 general, 2 hot, 3 price up, 4 price down, as the click
     * handlers set it.
     */
    private int orderType = 1;
    /**
     * Number of products placed so far; its parity decides whether the next product opens a new
     * row, and it is also sent as the request offset.
     */
    private int productSize = 0;
    /**
     * Category filter sent with product requests; changing it does not reload anything by itself.
     */
    private String mCategoryGuid="";
    /**
     * True while a product request is pending; it blocks load-more calls but not refreshes.
     */
    private boolean isLoadingMore = false;
    // The number of the latest request; the answer to an earlier one comes too late and is dropped.
    private int mRequestNo = 0;

    private List<Category> sideCategoryList;

    /**
     * Last price direction chosen; only the price clicks change it, so it keeps its value after a
     * general or hot sort.
     */
    private PRICE_ORDER_ENUM mPriceOrderStatus;

    public ShopInfoPresenter(IShopInfoView view, String shopGuid) {
        this.mView = view;
        this.mShopGuid = shopGuid;
        mBizApi = new BizApi(mView.getContext());
        dataList = new ArrayList<>();

        mPriceOrderStatus = PRICE_ORDER_ENUM.NOTHING;

        sideCategoryList = new ArrayList<>();
    }

    /**
     * Fills the header and sort cells from the given shop at once, so the page has a header before
     * any web answer arrives.
     */
    public ShopInfoPresenter(IShopInfoView view, Shop shop) {
        this(view, shop.getGuid());
        this.mShop = shop;
        addShopToDataList(shop);
    }

    public void getShopInfoFromWeb() {
        mBizApi.getShopInfo(mShopGuid, new DataObjectCallback(mView.getContext()) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    Shop shop = gson.fromJson(response.get("shop").toString(), Shop.class);
                    ShopInfoPresenter.this.mShop = shop;
                    addShopToDataList(shop);
                    mView.updateShopInfo();

                    // Starts the first product page, which answers later; its clearProducts call
                    // rebuilds the header from the mShop set just above.
                    refreshProductData(true);

                    //set up side categoryList
                    sideCategoryList = new ArrayList<>();

                    // A leading top-level entry lets the drawer offer every category; its guid
                    // matches the starting value of mCategoryGuid.
                    Category allCategory = new Category();
                    allCategory.setType(3);
                    allCategory.setGuid("");
                    allCategory.setName("全部分类");
                    sideCategoryList.add(allCategory);

                    List<Category> categoryList = gson.fromJson(response.get("category_list").toString(), new TypeToken<ArrayList<Category>>() {
                    }.getType());
                    // The tree is flattened one level deep: each top-level category (type 3) is
                    // followed by its children (type 4), e.g. A, A1, A2, B.
                    for(Category category:categoryList) {
                        category.setType(3);
                        sideCategoryList.add(category);

                        if(category.getChildCategorys()!=null) {
                            for(Category childCategory:category.getChildCategorys()) {
                                childCategory.setType(4);
                                sideCategoryList.add(childCategory);
                            }
                        }
                    }

                    mView.updateDrawerView();
                    // The cart count is read only once the shop has loaded, and again on each
                    // onResume.
                    loadCartNumInfo();
                } else {
                    ComFuncs.myToast(mView.getContext(), msg);
                }
            }
        });
    }

    /**
     * Reads the cart stored under KEY_PREF_CART, expects a cart_info array of CartShop, and shows
     * this shop's product count; nothing changes when no cart is stored.
     */
    private void loadCartNumInfo() {
        String cartStr = PrefsFuncs.getSPStr(mView.getContext(), AppConstants.KEY_PREF_CART);
        if (cartStr != null) {
            JsonObject cartJson = new Gson().fromJson(cartStr, JsonObject.class);
            Gson gson = new Gson();
            List<CartShop> cartShopList = gson.fromJson(cartJson.get("cart_info").toString(), new TypeToken<ArrayList<CartShop>>() {
            }.getType());

            mView.updateProductNum(getCurrentCartShopNum(cartShopList));
        }
    }

    /**
     * Empties dataList and puts back the two fixed cells (type 3 header holding the shop, type 4
     * sort cell), so product rows start at index 2.
     */
    private void addShopToDataList(Shop shop) {
        dataList.clear();

        ShopInfoItemLocal item = new ShopInfoItemLocal(3);
        item.setShop(shop);
        dataList.add(item);

        ShopInfoItemLocal itemSort = new ShopInfoItemLocal(4); //sort cell
        dataList.add(itemSort);
    }

    /**
     * Returns the product count of the first cart entry whose shop guid equals mShopGuid, or 0
     * when none matches or the list is empty.
     */
    private int getCurrentCartShopNum(List<CartShop> list) {
        for (int i = 0; i < list.size(); i++) {
            CartShop myCartShop = list.get(i);
            if (myCartShop.getShop().getGuid().equals(mShopGuid)) {
                return myCartShop.getProductSize();
            }
        }
        return 0;
    }

    /**
     * Packs products two per row cell (type 5): an even productSize opens a new cell, while an odd
     * one appends to the last cell, so that cell must be an open product row. Example: five
     * products give rows [p0,p1], [p2,p3], [p4]; productSize is then 5, so the next page's first
     * product joins [p4].
     */
    private void addProductsToData(List<Product> list) {
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                Product pdt = list.get(j);
                if (productSize % 2 == 0) {
                    ShopInfoItemLocal pLocal = new ShopInfoItemLocal(5);
                    List<Product> products = new ArrayList<>();
                    products.add(pdt);
                    pLocal.setProductList(products);
                    dataList.add(pLocal);
                } else {
                    ShopInfoItemLocal lastCell = dataList.get(dataList.size() - 1);
                    List<Product> products = lastCell.getProductList();
                    products.add(pdt);
                    lastCell.setProductList(products);
                }

                productSize++;
            }
        }
    }

    /**
     * A refresh resets the paging cursor (mOrderStr) and the count, then always issues a request
     * even while a load-more is in flight, whose answer is then dropped. A load-more is dropped
     * while another load is pending.
     */
    public void refreshProductData(final boolean isRefresh) {
        // Offset and cursor are reset before the request goes out, so the first page is asked for;
        // dataList is cleared only when the answer arrives, and the old rows stay visible until
        // then.
        if (isRefresh) {
            mOrderStr = "";
            productSize = 0;
        }

        if (isRefresh || !isLoadingMore) {
            isLoadingMore = true;
            // Each request takes the next number; the callbacks compare it to mRequestNo to spot
            // answers that a later request has made stale.
            final int requestNo = ++mRequestNo;

            mBizApi.getProductsByShopOrCategory(mShopGuid, mCategoryGuid, orderType, mOrderStr,
                    productSize, -1, -1, false, new DataObjectCallback(mView.getContext()) {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            // A stale failure leaves the flag alone, because the newer request
                            // still owns it.
                            if (requestNo != mRequestNo) return;

                            isLoadingMore = false;
                        }

                        @Override
                        public void onResponse(JsonObject response) {
                            if (requestNo != mRequestNo) return;
                            isLoadingMore = false;

                            if (response != null) {
                                Gson gson = new Gson();
                                List<Product> list = gson.fromJson(response.get("product_list").toString(), new TypeToken<ArrayList<Product>>() {
                                }.getType());

                                // A refresh answer replaces all rows and re-enables load-more; an
                                // empty load-more page shows the no-more toast instead.
                                if (isRefresh) {
                                    clearProducts();
                                    mView.enableLoadMore();
                                } else {
                                    if (list.size() == 0) {
                                        ComFuncs.myToast(mView.getContext(), R.string.no_more);
                                    }
                                }

                                // An empty page of either kind ends paging until the next refresh.
                                if (list.size() == 0) {
                                    mView.disableLoadMore();
                                }

                                addProductsToData(list);
                                mView.updateShopProducts();

                                // The cursor is stored only after a successful answer, so a failed
                                // page is asked for again with the same cursor.
                                mOrderStr = response.get("order_str").getAsString();
                            } else {
                                ComFuncs.myToast(mView.getContext(), msg);
                            }
                        }
                    });
        }
    }

    public void onResume() {
        loadCartNumInfo();
    }

    /**
     * Rebuilds the header only when mShop is known; otherwise dataList stays empty and product
     * rows start at index 0.
     */
    private void clearProducts() {
        productSize = 0;

        dataList.clear();

        if (mShop != null) {
            addShopToDataList(mShop);
        }
    }

    /**
     * Continues from the saved cursor with productSize as offset; the call is ignored while a load
     * is pending.
     */
    public void loadMoreProducts() {
        refreshProductData(false);
    }

    /**
     * Returns the live list: later loads clear and refill this same instance, so a holder sees the
     * changes once the update calls fire.
     */
    public List<ShopInfoItemLocal> getDataList() {
        return dataList;
    }

    public List<Category> getSideCategoryList() {
        return sideCategoryList;
    }

    public void setSideCategoryList(List<Category> sideCategoryList) {
        this.sideCategoryList = sideCategoryList;
    }

    public String getmCategoryGuid() {
        return mCategoryGuid;
    }

    /**
     * Only stores the filter; call refreshProductData(true) afterwards for it to take effect.
     */
    public void setmCategoryGuid(String mCategoryGuid) {
        this.mCategoryGuid = mCategoryGuid;
    }

    public Shop getShop() {
        return mShop;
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
        orderType = 1;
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

    @Override
    public Activity getActivity() {
        // The view passed to the constructor must be an Activity, or this cast fails.
        return (Activity) mView;
    }

    @Override
    public ImageView getCartView() {
        // Needs the view to be a ShopInfoActivity and returns its shopCart image.
        return ((ShopInfoActivity) mView).shopCart;
    }

    @Override
    public void addToCart(final Product product, String num, final String productVariantId, final CartAddedCallback callback) {
        // Without a login the user is sent to the login screen and the callback is never called.
        if (!AppFuncs.isLoggedIn(mView.getContext())) {
            AppFuncs.goToLoginActivity(mView.getContext());
        } else {
            mBizApi.addToCart(product.getProductNo(), num, productVariantId, new DataObjectCallback(mView.getContext()) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);

                    // The callback fires on failure as well, so once a request is sent the caller
                    // is notified in every outcome.
                    if (callback != null)
                        callback.onCartAdded();
                }

                @Override
                public void onResponse(JsonObject response) {
                    if (callback != null)
                        callback.onCartAdded();

                    if (response != null) {
                        int shopProductNum = response.get("shop_num").getAsInt(); //店铺内商品数
                        int productNum = response.get("prod_num").getAsInt(); //当前商品数量

                        // prod_num is passed on as this product's new quantity, and the badge
                        // shows this shop's count from the cart list that comes back.
                        List<CartShop> list = AppFuncs.updateCartProductNum(mView.getContext(), product.getShop(), product, productVariantId, productNum);

                        mView.updateProductNum(getCurrentCartShopNum(list));
                    } else {
                        ComFuncs.myToast(mView.getContext(), msg);
                    }
                }
            });
        }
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
