/*
 * Fills the thirteen view fields of a ProductHeaderCell from a source view and nulls them all in
 * unbind. Twelve are cast to their declared widget types; killArea is stored as found, because its
 * field is a plain View.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ProductHeaderCell$$ViewBinder<T extends ProductHeaderCell> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order; the first id that is missing or not castable throws an error
   * naming that field, leaving the fields before it bound and the rest unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_header_title, "field 'productHeaderTitle'");
    target.productHeaderTitle = finder.castView(view, R.id.product_header_title, "field 'productHeaderTitle'");
    view = finder.findRequiredView(source, R.id.product_header_price, "field 'productHeaderPrice'");
    target.productHeaderPrice = finder.castView(view, R.id.product_header_price, "field 'productHeaderPrice'");
    view = finder.findRequiredView(source, R.id.product_header_price_origin, "field 'productHeaderPriceOrigin'");
    target.productHeaderPriceOrigin = finder.castView(view, R.id.product_header_price_origin, "field 'productHeaderPriceOrigin'");
    view = finder.findRequiredView(source, R.id.product_header_reduce_info, "field 'productHeaderReduceInfo'");
    target.productHeaderReduceInfo = finder.castView(view, R.id.product_header_reduce_info, "field 'productHeaderReduceInfo'");
    view = finder.findRequiredView(source, R.id.product_header_shop_title, "field 'productHeaderShopTitle'");
    target.productHeaderShopTitle = finder.castView(view, R.id.product_header_shop_title, "field 'productHeaderShopTitle'");
    // The shop area must be a LinearLayout in the layout, or castView fails here.
    view = finder.findRequiredView(source, R.id.product_header_shop_area, "field 'productHeaderShopArea'");
    target.productHeaderShopArea = finder.castView(view, R.id.product_header_shop_area, "field 'productHeaderShopArea'");
    view = finder.findRequiredView(source, R.id.product_header_eval_title, "field 'productHeaderEvalTitle'");
    target.productHeaderEvalTitle = finder.castView(view, R.id.product_header_eval_title, "field 'productHeaderEvalTitle'");
    view = finder.findRequiredView(source, R.id.product_header_eval_goodrate_title, "field 'productHeaderEvalGoodrateTitle'");
    target.productHeaderEvalGoodrateTitle = finder.castView(view, R.id.product_header_eval_goodrate_title, "field 'productHeaderEvalGoodrateTitle'");
    view = finder.findRequiredView(source, R.id.product_header_eval_goodrate_rate, "field 'productHeaderEvalGoodrateRate'");
    target.productHeaderEvalGoodrateRate = finder.castView(view, R.id.product_header_eval_goodrate_rate, "field 'productHeaderEvalGoodrateRate'");
    view = finder.findRequiredView(source, R.id.product_header_eval_num, "field 'productHeaderEvalNum'");
    target.productHeaderEvalNum = finder.castView(view, R.id.product_header_eval_num, "field 'productHeaderEvalNum'");
    view = finder.findRequiredView(source, R.id.product_header_desc, "field 'productHeaderDesc'");
    target.productHeaderDesc = finder.castView(view, R.id.product_header_desc, "field 'productHeaderDesc'");
    // No cast is needed because any found view already is a View; the cell only toggles this
    // area's visibility.
    view = finder.findRequiredView(source, R.id.product_header_reduce_area, "field 'killArea'");
    target.killArea = view;
    // This is the text view the header's countdown handler rewrites on each tick.
    view = finder.findRequiredView(source, R.id.product_header_countdown, "field 'countDownTv'");
    target.countDownTv = finder.castView(view, R.id.product_header_countdown, "field 'countDownTv'");
  }

  /**
   * Releases all thirteen references in declaration order.
   */
  @Override public void unbind(T target) {
    target.productHeaderTitle = null;
    target.productHeaderPrice = null;
    target.productHeaderPriceOrigin = null;
    target.productHeaderReduceInfo = null;
    target.productHeaderShopTitle = null;
    target.productHeaderShopArea = null;
    target.productHeaderEvalTitle = null;
    target.productHeaderEvalGoodrateTitle = null;
    target.productHeaderEvalGoodrateRate = null;
    target.productHeaderEvalNum = null;
    target.productHeaderDesc = null;
    target.killArea = null;
    target.countDownTv = null;
  }
}
