/*
 * Loads one shop's details and custom categories by its guid, and shows how many of that shop's
 * products are in the cart stored in preferences. getDataFromWeb fills mShop and categoryList and
 * refreshes the cart count before updating the view; onResume refreshes only the count. The list
 * methods inherited from BasePresenter return null or do nothing here.
 */
package com.talveto.zsgandroid.presenters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.models.CartShop;
import com.talveto.zsgandroid.models.CustomerCategory;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.IShopInfo2View;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情Presenter
 */
public class ShopInfo2Presenter extends BasePresenter {

    private Shop mShop;
    private List<CustomerCategory> categoryList;
    private IShopInfo2View mView;
    private String shopGuid;

    public ShopInfo2Presenter(IShopInfo2View view, String shopGuid) {
        super(view);
        this.shopGuid = shopGuid;
        mView = view;
    }

    /**
     * Built from a Shop, mShop is available before any request; the guid is still what
     * getDataFromWeb and the cart lookup use.
     */
    public ShopInfo2Presenter(IShopInfo2View view, Shop shop) {
        super(view);
        mShop = shop;
        shopGuid = shop.getGuid();
        mView = view;
    }

    @Override
    public List<ILocalModel> getDataList() {
        return null;
    }

    @Override
    public void refreshData(boolean isRefresh) {

    }

    /**
     * 联网获取店铺信息
     */
    @Override
    public void getDataFromWeb() {
        mBizApi.getShopInfo(shopGuid, new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    mShop = new Gson().fromJson(response.get("shop").toString(), Shop.class);
                    // The response must carry shop and custom_category_list; both fields are
                    // replaced on every successful load.
                    categoryList = new Gson().fromJson(response.get("custom_category_list").toString(), new TypeToken<ArrayList<CustomerCategory>>() {
                    }.getType());
                    loadCartNumInfo();
                    mView.updateView();
                } else {
                    ComFuncs.myToast(mContext, msg);
                }
            }
        });
    }

    /**
     * onResume时更新购物车数量
     */
    public void onResume() {
        if (shopGuid != null)
            loadCartNumInfo();
    }

    /***
     * 读取购物车商品数量
     */
    public void loadCartNumInfo() {
        // Cart JSON is read from preferences; when nothing is stored, the count shown is left as
        // it was.
        String cartStr = PrefsFuncs.getSPStr(mView.getContext(), AppConstants.KEY_PREF_CART);
        if (cartStr != null) {
            JsonObject cartJson = new Gson().fromJson(cartStr, JsonObject.class);
            // The stored object must have a cart_info array of CartShop entries.
            List<CartShop> cartShopList = new Gson().fromJson(cartJson.get("cart_info").toString(), new TypeToken<ArrayList<CartShop>>() {
            }.getType());
            mView.updateCartNum(getCurrentCartShopNum(cartShopList));
        }
    }

    /**
     * 从购物车列表中遍历当前商铺的购物车数量
     */
    private int getCurrentCartShopNum(List<CartShop> list) {
        // The first CartShop whose shop guid equals shopGuid gives its product size; for example,
        // entries for guids A and B with shopGuid B return B's size, and no match or an empty list
        // returns 0.
        for (int i = 0; i < list.size(); i++) {
            CartShop myCartShop = list.get(i);
            if (myCartShop.getShop().getGuid().equals(shopGuid)) {
                return myCartShop.getProductSize();
            }
        }
        return 0;
    }

    public Shop getmShop() {
        return mShop;
    }

    public List<CustomerCategory> getCategoryList() {
        return categoryList;
    }

    @Override
    public void addToDataList(List<?> list) {

    }
}
