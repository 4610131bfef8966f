package com.talveto.zsgandroid.views;

import com.talveto.androidlib.views.IBasicView;
import com.talveto.zsgandroid.models.Product;

/**
 * Product detail screen; the add-to-cart button can be switched on and off.
 */
public interface IProductInfoView extends IBasicView {

    /**
     * 使能加入购物车按钮
     */
    void enableAddCartBtn();

    /**
     * 关闭加入购物车按钮功能.
     */
    void disableAddCartBtn();

    /**
     * 更新商品视图.
     */
    void updateView(Product product);

    /**
     * Shows num, the number of this shop's products in the cart.
     */
    void updateProductNum(int num);
}
