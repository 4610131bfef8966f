package com.talveto.zsgandroid.views;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Product list fragment; it exposes the host Activity and the cart icon as the target of the
 * add-to-cart animation.
 */
public interface IProductFragmentView extends ICommonListView {

    /**
     * 获取当前Fragment的Activity
     */
    Activity getPrarentActivity();

    /**
     * 处理点击事件.
     */
    void removeOtherViewClick(TextView textView, final List<TextView> viewList);

    /**
     * 获取购物车图标。
     */
    ImageView getCartImageView();

    /**
     * Shows num, the number of this shop's products in the cart.
     */
    void updateProductNum(int num);

    void updateAdapter();
}
