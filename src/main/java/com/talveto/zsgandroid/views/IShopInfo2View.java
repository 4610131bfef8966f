/*
 * Exposes the cart icon view and a way to show the cart's total item count.
 */
package com.talveto.zsgandroid.views;

import android.widget.ImageView;

import com.talveto.androidlib.views.IBasicView;

public interface IShopInfo2View extends IBasicView {


    /**
     * 获取购物车图标。
     */
    ImageView getCartImageView();

    /**
     * 刷新购物车内商品数
     */
    void updateCartNum(int totalNum);
}
