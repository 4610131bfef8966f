/*
 * Binds the eight views of a KillTimeProductCell from source to the target's fields, and clears
 * those fields on unbind. Each view is found by id and cast to the field's type. The quoted field
 * name is the text used in the error when an id is missing or the view has another type.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class KillTimeProductCell$$ViewBinder<T extends KillTimeProductCell> implements ButterKnife.ViewBinder<T> {
  /**
   * The steps run in field order, so if a view is missing the error names that field and the
   * fields after it stay unset. killShopButton is cast to a RelativeLayout, which matches its
   * declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kill_time_product_avatar, "field 'killProductAvatar'");
    target.killProductAvatar = finder.castView(view, R.id.kill_time_product_avatar, "field 'killProductAvatar'");
    view = finder.findRequiredView(source, R.id.kill_time_product_shop_info, "field 'killProductShopInfo'");
    target.killProductShopInfo = finder.castView(view, R.id.kill_time_product_shop_info, "field 'killProductShopInfo'");
    view = finder.findRequiredView(source, R.id.kill_time_product_price_org, "field 'killProductPriceOrg'");
    target.killProductPriceOrg = finder.castView(view, R.id.kill_time_product_price_org, "field 'killProductPriceOrg'");
    view = finder.findRequiredView(source, R.id.kill_time_text_shop_rush, "field 'killProductShopRush'");
    target.killProductShopRush = finder.castView(view, R.id.kill_time_text_shop_rush, "field 'killProductShopRush'");
    view = finder.findRequiredView(source, R.id.kill_time_text_shop_price, "field 'killProductPrice'");
    target.killProductPrice = finder.castView(view, R.id.kill_time_text_shop_price, "field 'killProductPrice'");
    view = finder.findRequiredView(source, R.id.kill_time_shop_avatar, "field 'killShopAvatar'");
    target.killShopAvatar = finder.castView(view, R.id.kill_time_shop_avatar, "field 'killShopAvatar'");
    view = finder.findRequiredView(source, R.id.kill_time_title_tv, "field 'killTitleName'");
    target.killTitleName = finder.castView(view, R.id.kill_time_title_tv, "field 'killTitleName'");
    view = finder.findRequiredView(source, R.id.kill_time_text_shop, "field 'killShopButton'");
    target.killShopButton = finder.castView(view, R.id.kill_time_text_shop, "field 'killShopButton'");
  }

  /**
   * Nulls every field that bind set, so the cell no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.killProductAvatar = null;
    target.killProductShopInfo = null;
    target.killProductPriceOrg = null;
    target.killProductShopRush = null;
    target.killProductPrice = null;
    target.killShopAvatar = null;
    target.killTitleName = null;
    target.killShopButton = null;
  }
}
