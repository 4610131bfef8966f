/*
 * Connects the six view fields of CartShopFooterCell to the views with matching ids under the
 * cell's item view. ButterKnife.bind on the cell leads here, and unbind later clears the same
 * fields. Every lookup is required and cast to the field's type, so a layout missing one of these
 * ids, or holding a view of another kind, fails at bind time with the quoted field name in the
 * message.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class CartShopFooterCell$$ViewBinder<T extends com.talveto.zsgandroid.views.cells.CartShopFooterCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_shop_shipping_note_tv, "field 'cartShopShippingNoteTv'");
    target.cartShopShippingNoteTv = finder.castView(view, R.id.cart_shop_shipping_note_tv, "field 'cartShopShippingNoteTv'");
    view = finder.findRequiredView(source, R.id.cart_shop_addbill_tv, "field 'cartShopAddbillTv'");
    target.cartShopAddbillTv = finder.castView(view, R.id.cart_shop_addbill_tv, "field 'cartShopAddbillTv'");
    view = finder.findRequiredView(source, R.id.cart_shop_footer_label, "field 'cartShopFooterLabel'");
    target.cartShopFooterLabel = finder.castView(view, R.id.cart_shop_footer_label, "field 'cartShopFooterLabel'");
    view = finder.findRequiredView(source, R.id.cart_shop_footer_money, "field 'cartShopFooterMoney'");
    target.cartShopFooterMoney = finder.castView(view, R.id.cart_shop_footer_money, "field 'cartShopFooterMoney'");
    view = finder.findRequiredView(source, R.id.cart_shop_footer_bill_btn, "field 'cartShopFooterBillBtn'");
    target.cartShopFooterBillBtn = finder.castView(view, R.id.cart_shop_footer_bill_btn, "field 'cartShopFooterBillBtn'");
    // The shipping area field is declared as a plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.cart_shop_shipping_area, "field 'cartShopShippingArea'");
    target.cartShopShippingArea = view;
  }

  /**
   * Nulling each field stops the cell from holding its views; wrapData would fail on these fields
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.cartShopShippingNoteTv = null;
    target.cartShopAddbillTv = null;
    target.cartShopFooterLabel = null;
    target.cartShopFooterMoney = null;
    target.cartShopFooterBillBtn = null;
    target.cartShopShippingArea = null;
  }
}
