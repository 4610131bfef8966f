/*
 * Connects the four view fields of CartShopHeaderCell to the views with matching ids under the
 * cell's item view. ButterKnife.bind on the cell leads here, and unbind clears them again. Each id
 * is required and cast to its field's type, so a missing or differently typed view fails at bind
 * with the quoted field name.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class CartShopHeaderCell$$ViewBinder<T extends com.talveto.zsgandroid.views.cells.CartShopHeaderCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_shop_header_icon, "field 'cartShopHeaderIcon'");
    target.cartShopHeaderIcon = finder.castView(view, R.id.cart_shop_header_icon, "field 'cartShopHeaderIcon'");
    view = finder.findRequiredView(source, R.id.cart_shop_header_title_tv, "field 'cartShopHeaderTitleTv'");
    target.cartShopHeaderTitleTv = finder.castView(view, R.id.cart_shop_header_title_tv, "field 'cartShopHeaderTitleTv'");
    view = finder.findRequiredView(source, R.id.cart_shop_header_edit_tv, "field 'cartShopHeaderEditTv'");
    target.cartShopHeaderEditTv = finder.castView(view, R.id.cart_shop_header_edit_tv, "field 'cartShopHeaderEditTv'");
    view = finder.findRequiredView(source, R.id.shop_header_enough_discout_tv, "field 'shopHeaderEnoughDiscoutTv'");
    target.shopHeaderEnoughDiscoutTv = finder.castView(view, R.id.shop_header_enough_discout_tv, "field 'shopHeaderEnoughDiscoutTv'");
  }

  /**
   * Nulling the fields releases the views; wrapData must not run until bind has filled them again.
   */
  @Override public void unbind(T target) {
    target.cartShopHeaderIcon = null;
    target.cartShopHeaderTitleTv = null;
    target.cartShopHeaderEditTv = null;
    target.shopHeaderEnoughDiscoutTv = null;
  }
}
