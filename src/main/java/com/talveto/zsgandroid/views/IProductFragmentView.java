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
     * Refreshes the product count shown for the given index.
     */
    void updateProductNum(int index);

    void updateAdapter();
}
