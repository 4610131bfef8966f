package com.talveto.zsgandroid.views;

import com.talveto.androidlib.views.IBasicView;

/**
 * Shop screen with its own paging toggles, because it does not extend the common list view.
 */
public interface IShopInfoView extends IBasicView {
    /**
     * 更新商铺信息
     */
    void updateShopInfo();

    /**
     * 更新抽屉视图
     */
    void updateDrawerView();

    /**
     * 切换商品信息
     */
    void updateShopProducts();

    /**
     * 关闭分页功能。
     */
    void disableLoadMore();

    /**
     * 开启分页功能.
     */
    void enableLoadMore();

    /**
     * Shows num, the number of this shop's products in the cart.
     */
    void updateProductNum(int num);
}
