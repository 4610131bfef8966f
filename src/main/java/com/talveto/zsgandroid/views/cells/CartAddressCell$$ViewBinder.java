/*
 * Binds the address text view and the clickable address area of a CartAddressCell by id, casting
 * each to its field type, and nulls both on unbind.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class CartAddressCell$$ViewBinder<T extends CartAddressCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If either id is missing from the row layout, the lookup fails with an error naming the
    // quoted field.
    view = finder.findRequiredView(source, R.id.cart_address_tv, "field 'cartAddressTv'");
    target.cartAddressTv = finder.castView(view, R.id.cart_address_tv, "field 'cartAddressTv'");
    view = finder.findRequiredView(source, R.id.cart_address_area, "field 'cartAddressArea'");
    target.cartAddressArea = finder.castView(view, R.id.cart_address_area, "field 'cartAddressArea'");
  }

  @Override
  public void unbind(T target) {
    target.cartAddressTv = null;
    target.cartAddressArea = null;
  }
}
