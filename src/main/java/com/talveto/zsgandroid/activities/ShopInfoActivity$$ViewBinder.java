/*
 * Looks up each required view of a ShopInfoActivity in the given source, casts it to the field's
 * type and stores it on the activity, and links a debounced click on the cart area to
 * onClickCartArea. bind must run after the activity's layout is set so that every lookup finds its
 * view; unbind clears the same fields afterwards.
 */
package com.talveto.zsgandroid.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.talveto.zsgandroid.R;

public class ShopInfoActivity$$ViewBinder<T extends ShopInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field being filled, so a missing or wrongly typed view can
    // be reported against that field.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.right_drawer, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.right_drawer, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.scroll_top_btn, "field 'mScrollBtn'");
    target.mScrollBtn = finder.castView(view, R.id.scroll_top_btn, "field 'mScrollBtn'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.shop_free_text, "field 'shopFreeText'");
    target.shopFreeText = finder.castView(view, R.id.shop_free_text, "field 'shopFreeText'");
    view = finder.findRequiredView(source, R.id.product_add_cart, "field 'productAddCart'");
    target.productAddCart = finder.castView(view, R.id.product_add_cart, "field 'productAddCart'");
    view = finder.findRequiredView(source, R.id.product_cart_num, "field 'productCartNum'");
    target.productCartNum = finder.castView(view, R.id.product_cart_num, "field 'productCartNum'");
    view = finder.findRequiredView(source, R.id.shop_cart, "field 'shopCart'");
    target.shopCart = finder.castView(view, R.id.shop_cart, "field 'shopCart'");
    // The description names both the field and the method because this one view fills
    // productCartArea and also carries the click handler.
    view = finder.findRequiredView(source, R.id.product_cart_area, "field 'productCartArea' and method 'onClickCartArea'");
    target.productCartArea = finder.castView(view, R.id.product_cart_area, "field 'productCartArea'");
    // DebouncingOnClickListener drops taps that arrive too quickly after one another, so a double
    // tap opens the cart screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCartArea();
      }
    });
  }

  /**
   * Sets each field that bind filled back to null; the click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mScrollBtn = null;
    target.mRecyclerView = null;
    target.shopFreeText = null;
    target.productAddCart = null;
    target.productCartNum = null;
    target.shopCart = null;
    target.productCartArea = null;
  }
}
