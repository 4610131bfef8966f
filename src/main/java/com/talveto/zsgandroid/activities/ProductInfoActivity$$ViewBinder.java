/*
 * Binds six views from the product detail layout into fields of ProductInfoActivity, and wires the
 * cart area's click to its onClickCartArea method. Each lookup uses findRequiredView, so a missing
 * id fails with a message naming the field. unbind clears all six fields so the activity stops
 * referencing them.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class ProductInfoActivity$$ViewBinder<T extends com.talveto.zsgandroid.activities.ProductInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.shop_free_text, "field 'shopFreeText'");
    target.shopFreeText = finder.castView(view, R.id.shop_free_text, "field 'shopFreeText'");
    view = finder.findRequiredView(source, R.id.product_add_cart, "field 'productAddCart'");
    target.productAddCart = finder.castView(view, R.id.product_add_cart, "field 'productAddCart'");
    view = finder.findRequiredView(source, R.id.product_cart_num, "field 'productCartNum'");
    target.productCartNum = finder.castView(view, R.id.product_cart_num, "field 'productCartNum'");
    // The description names both the field and the method, so a missing view reports both bindings
    // in its error.
    view = finder.findRequiredView(source, R.id.product_cart_area, "field 'productCartArea' and method 'onClickCartArea'");
    target.productCartArea = finder.castView(view, R.id.product_cart_area, "field 'productCartArea'");
    // DebouncingOnClickListener drops taps that follow too closely after one already handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCartArea();
        }
      });
    view = finder.findRequiredView(source, R.id.product_info_cart_image, "field 'cartImage'");
    target.cartImage = finder.castView(view, R.id.product_info_cart_image, "field 'cartImage'");
  }

  /**
   * Clears the same six fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.shopFreeText = null;
    target.productAddCart = null;
    target.productCartNum = null;
    target.productCartArea = null;
    target.cartImage = null;
  }
}
