/*
 * Looks up the five sort-bar views of an OrderProductCell through the ButterKnife finder, casts
 * each to its field's type and stores it in the cell's package-private fields; unbind clears those
 * same fields.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class OrderProductCell$$ViewBinder<T extends OrderProductCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // source, so every layout used with this cell must contain all five ids.
    view = finder.findRequiredView(source, R.id.order_general_view, "field 'orderGeneralView'");
    target.orderGeneralView = finder.castView(view, R.id.order_general_view, "field 'orderGeneralView'");
    view = finder.findRequiredView(source, R.id.order_hot_view, "field 'orderHotView'");
    target.orderHotView = finder.castView(view, R.id.order_hot_view, "field 'orderHotView'");
    view = finder.findRequiredView(source, R.id.order_price_view, "field 'orderPriceView'");
    // The price area is kept as a plain View, so it needs no cast.
    target.orderPriceView = view;
    view = finder.findRequiredView(source, R.id.order_price_tv, "field 'orderPriceTv'");
    target.orderPriceTv = finder.castView(view, R.id.order_price_tv, "field 'orderPriceTv'");
    view = finder.findRequiredView(source, R.id.order_price_img, "field 'orderPriceImg'");
    target.orderPriceImg = finder.castView(view, R.id.order_price_img, "field 'orderPriceImg'");
  }

  /**
   * Only the references are dropped; the views and any listeners set on them are left as they are.
   */
  @Override public void unbind(T target) {
    target.orderGeneralView = null;
    target.orderHotView = null;
    target.orderPriceView = null;
    target.orderPriceTv = null;
    target.orderPriceImg = null;
  }
}
