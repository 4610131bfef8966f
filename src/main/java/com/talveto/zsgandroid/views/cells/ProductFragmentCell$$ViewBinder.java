/*
 * Looks up the seven views of a product list row in the source, casts each to its field's type and
 * stores it in a ProductFragmentCell; unbind drops all seven references again.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ProductFragmentCell$$ViewBinder<T extends ProductFragmentCell> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are looked up and cast one after another; the first missing id or wrong view type stops
   * binding with an error naming that field, so earlier fields hold views while later ones stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_pic_iv, "field 'productPicIv'");
    target.productPicIv = finder.castView(view, R.id.product_pic_iv, "field 'productPicIv'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.product_month_sale_tv, "field 'productMonthSaleTv'");
    target.productMonthSaleTv = finder.castView(view, R.id.product_month_sale_tv, "field 'productMonthSaleTv'");
    view = finder.findRequiredView(source, R.id.product_real_money_tv, "field 'productRealMoneyTv'");
    target.productRealMoneyTv = finder.castView(view, R.id.product_real_money_tv, "field 'productRealMoneyTv'");
    view = finder.findRequiredView(source, R.id.product_should_money_tv, "field 'productShouldMoneyTv'");
    target.productShouldMoneyTv = finder.castView(view, R.id.product_should_money_tv, "field 'productShouldMoneyTv'");
    view = finder.findRequiredView(source, R.id.product_add_iv, "field 'productAddIv'");
    target.productAddIv = finder.castView(view, R.id.product_add_iv, "field 'productAddIv'");
    // product_relative must be a RelativeLayout or a subclass of it, because castView checks it
    // against the field's type.
    view = finder.findRequiredView(source, R.id.product_relative, "field 'productRelative'");
    target.productRelative = finder.castView(view, R.id.product_relative, "field 'productRelative'");
  }

  /**
   * Releases the cell's references only; the views and any listeners set on them are not touched.
   */
  @Override public void unbind(T target) {
    target.productPicIv = null;
    target.productNameTv = null;
    target.productMonthSaleTv = null;
    target.productRealMoneyTv = null;
    target.productShouldMoneyTv = null;
    target.productAddIv = null;
    target.productRelative = null;
  }
}
