/*
 * Binds the sixteen annotated view fields of ShopInfo2Activity to views in its layout, and
 * releases them again. bind looks up each id in source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same sixteen
 * fields to null. bind must run after the layout is set, because a required id that cannot be
 * found makes the lookup fail. The fields hold views only between bind and unbind.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

/**
 * The type parameter lets one binder serve ShopInfo2Activity or any subclass of it, writing
 * directly into its package-visible fields.
 */
public class ShopInfo2Activity$$ViewBinder<T extends ShopInfo2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy is searched; with ButterKnife.bind(this) on an
   * activity it is the activity itself. The string passed with each id names the field, so a
   * failed lookup or cast reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view holds only the latest lookup. Each pair of lines finds a required view and
    // then casts it to the field's type, such as CircularImageView here.
    view = finder.findRequiredView(source, R.id.banner_avatar_iv, "field 'bannerAvatarIv'");
    target.bannerAvatarIv = finder.castView(view, R.id.banner_avatar_iv, "field 'bannerAvatarIv'");
    view = finder.findRequiredView(source, R.id.banner_staring_price_tv, "field 'bannerStaringPriceTv'");
    target.bannerStaringPriceTv = finder.castView(view, R.id.banner_staring_price_tv, "field 'bannerStaringPriceTv'");
    view = finder.findRequiredView(source, R.id.banner_travelling_expenses_tv, "field 'bannerTravellingExpensesTv'");
    target.bannerTravellingExpensesTv = finder.castView(view, R.id.banner_travelling_expenses_tv, "field 'bannerTravellingExpensesTv'");
    view = finder.findRequiredView(source, R.id.banner_send_time_tv, "field 'bannerSendTimeTv'");
    target.bannerSendTimeTv = finder.castView(view, R.id.banner_send_time_tv, "field 'bannerSendTimeTv'");
    view = finder.findRequiredView(source, R.id.banner_sales_promotion_tv, "field 'bannerSalesPromotionTv'");
    target.bannerSalesPromotionTv = finder.castView(view, R.id.banner_sales_promotion_tv, "field 'bannerSalesPromotionTv'");
    view = finder.findRequiredView(source, R.id.banner_subtract_tv, "field 'bannerSubtractTv'");
    target.bannerSubtractTv = finder.castView(view, R.id.banner_subtract_tv, "field 'bannerSubtractTv'");
    view = finder.findRequiredView(source, R.id.bottom_relative, "field 'bottomRelative'");
    target.bottomRelative = finder.castView(view, R.id.bottom_relative, "field 'bottomRelative'");
    view = finder.findRequiredView(source, R.id.product_cart_num, "field 'productCartNum'");
    target.productCartNum = finder.castView(view, R.id.product_cart_num, "field 'productCartNum'");
    view = finder.findRequiredView(source, R.id.shop_cart, "field 'shopCart'");
    target.shopCart = finder.castView(view, R.id.shop_cart, "field 'shopCart'");
    view = finder.findRequiredView(source, R.id.product_cart_area, "field 'productCartArea'");
    target.productCartArea = finder.castView(view, R.id.product_cart_area, "field 'productCartArea'");
    view = finder.findRequiredView(source, R.id.product_settle_accounts, "field 'productSettleAccounts'");
    target.productSettleAccounts = finder.castView(view, R.id.product_settle_accounts, "field 'productSettleAccounts'");
    view = finder.findRequiredView(source, R.id.shop_free_text, "field 'shopFreeText'");
    target.shopFreeText = finder.castView(view, R.id.shop_free_text, "field 'shopFreeText'");
    view = finder.findRequiredView(source, R.id.shop_banner_linear, "field 'shopBannerLinear'");
    target.shopBannerLinear = finder.castView(view, R.id.shop_banner_linear, "field 'shopBannerLinear'");
    view = finder.findRequiredView(source, R.id.banner_back_linear, "field 'bannerBackLinear'");
    target.bannerBackLinear = finder.castView(view, R.id.banner_back_linear, "field 'bannerBackLinear'");
    view = finder.findRequiredView(source, R.id.shop_banner_name_tv, "field 'shopBannerNameTv'");
    target.shopBannerNameTv = finder.castView(view, R.id.shop_banner_name_tv, "field 'shopBannerNameTv'");
    // scrollView is bound last, but nothing in bind depends on the order, because each field is
    // set on its own.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  /**
   * Clears every field that bind set, so the target stops referring to its views and reading them
   * afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.bannerAvatarIv = null;
    target.bannerStaringPriceTv = null;
    target.bannerTravellingExpensesTv = null;
    target.bannerSendTimeTv = null;
    target.bannerSalesPromotionTv = null;
    target.bannerSubtractTv = null;
    target.bottomRelative = null;
    target.productCartNum = null;
    target.shopCart = null;
    target.productCartArea = null;
    target.productSettleAccounts = null;
    target.shopFreeText = null;
    target.shopBannerLinear = null;
    target.bannerBackLinear = null;
    target.shopBannerNameTv = null;
    target.scrollView = null;
  }
}
