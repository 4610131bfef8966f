/*
 * Fills the nine widget fields of a ShopInfoHeaderCell from its header view and clears them on
 * unbind. bind finds each view by id in source, failing when one is missing, and casts it to the
 * field's type. unbind resets the same fields to null. The ShopInfoHeaderCell constructor triggers
 * this through ButterKnife.bind, so the ids here and the @Bind annotations there must stay in
 * step.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ShopInfoHeaderCell$$ViewBinder<T extends ShopInfoHeaderCell> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so the first missing id throws and leaves every later field unset.
   * The quoted name passed with each call appears in the error, which shows whose id is absent
   * from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_avatar_img, "field 'shopAvatarImg'");
    target.shopAvatarImg = finder.castView(view, R.id.shop_avatar_img, "field 'shopAvatarImg'");
    view = finder.findRequiredView(source, R.id.shop_title_tv, "field 'shopTitleTv'");
    target.shopTitleTv = finder.castView(view, R.id.shop_title_tv, "field 'shopTitleTv'");
    view = finder.findRequiredView(source, R.id.shop_points_tv, "field 'shopPointsTv'");
    target.shopPointsTv = finder.castView(view, R.id.shop_points_tv, "field 'shopPointsTv'");
    view = finder.findRequiredView(source, R.id.shop_productsnum_tv, "field 'shopProductsnumTv'");
    target.shopProductsnumTv = finder.castView(view, R.id.shop_productsnum_tv, "field 'shopProductsnumTv'");
    view = finder.findRequiredView(source, R.id.shop_monthsales_tv, "field 'shopMonthsalesTv'");
    target.shopMonthsalesTv = finder.castView(view, R.id.shop_monthsales_tv, "field 'shopMonthsalesTv'");
    view = finder.findRequiredView(source, R.id.shop_time_tv, "field 'shopTimeTv'");
    target.shopTimeTv = finder.castView(view, R.id.shop_time_tv, "field 'shopTimeTv'");
    view = finder.findRequiredView(source, R.id.shop_type_tv, "field 'shopTypeTv'");
    target.shopTypeTv = finder.castView(view, R.id.shop_type_tv, "field 'shopTypeTv'");
    view = finder.findRequiredView(source, R.id.shop_address_tv, "field 'shopAddressTv'");
    target.shopAddressTv = finder.castView(view, R.id.shop_address_tv, "field 'shopAddressTv'");
    view = finder.findRequiredView(source, R.id.shop_notice_tv, "field 'shopNoticeTv'");
    target.shopNoticeTv = finder.castView(view, R.id.shop_notice_tv, "field 'shopNoticeTv'");
  }

  /**
   * Drops the cell's references to all nine views. It should be called after bind, with the same
   * target.
   */
  @Override public void unbind(T target) {
    target.shopAvatarImg = null;
    target.shopTitleTv = null;
    target.shopPointsTv = null;
    target.shopProductsnumTv = null;
    target.shopMonthsalesTv = null;
    target.shopTimeTv = null;
    target.shopTypeTv = null;
    target.shopAddressTv = null;
    target.shopNoticeTv = null;
  }
}
