/*
 * Resolves the five product views of a ProductCell.ViewHolder through the ButterKnife finder,
 * casts each to its field's type and stores it, then nulls those fields again on unbind. No
 * listeners are attached here; ProductCell sets its own when it fills in a product.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ProductCell$ViewHolder$$ViewBinder<T extends ProductCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing any of these ids fails at this lookup, naming the field in the message.
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.product_image, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.product_title_text, "field 'productTitleText'");
    target.productTitleText = finder.castView(view, R.id.product_title_text, "field 'productTitleText'");
    view = finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'");
    target.productPriceText = finder.castView(view, R.id.product_price_text, "field 'productPriceText'");
    // The add-to-cart control is cast to ImageView to match its field, so the layout must put an
    // ImageView, or a subclass of it, at that id.
    view = finder.findRequiredView(source, R.id.product_cart_add, "field 'productCartAdd'");
    target.productCartAdd = finder.castView(view, R.id.product_cart_add, "field 'productCartAdd'");
    view = finder.findRequiredView(source, R.id.product_shop_name_text, "field 'productShopNameText'");
    target.productShopNameText = finder.castView(view, R.id.product_shop_name_text, "field 'productShopNameText'");
  }

  /**
   * Only the references are cleared; the views themselves are untouched.
   */
  @Override public void unbind(T target) {
    target.productImage = null;
    target.productTitleText = null;
    target.productPriceText = null;
    target.productCartAdd = null;
    target.productShopNameText = null;
  }
}
