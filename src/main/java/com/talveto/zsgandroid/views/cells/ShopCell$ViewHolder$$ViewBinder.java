/*
 * Wires eleven widgets of a shop row into the fields of a ShopCell.ViewHolder and clears them
 * again. bind looks up each view by its layout id in source through the ButterKnife finder, then
 * casts it to the field's type. unbind sets the same fields back to null. The constructor of
 * ShopCell.ViewHolder calls ButterKnife.bind, which uses this binder, so the ids here must match
 * the @Bind annotations there.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ShopCell$ViewHolder$$ViewBinder<T extends ShopCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if source has no view with the id, findRequiredView throws, and the
   * quoted field name in the message shows which field failed. Because lookups run in field order,
   * the first missing id stops binding and leaves the later fields unset. The cast takes its type
   * from the target field, so an id that points at a view of another class fails at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_avatar, "field 'shopAvatar'");
    target.shopAvatar = finder.castView(view, R.id.shop_avatar, "field 'shopAvatar'");
    view = finder.findRequiredView(source, R.id.shop_title, "field 'shopTitle'");
    target.shopTitle = finder.castView(view, R.id.shop_title, "field 'shopTitle'");
    view = finder.findRequiredView(source, R.id.shop_points, "field 'shopPoints'");
    target.shopPoints = finder.castView(view, R.id.shop_points, "field 'shopPoints'");
    view = finder.findRequiredView(source, R.id.shop_desc, "field 'shopDesc'");
    target.shopDesc = finder.castView(view, R.id.shop_desc, "field 'shopDesc'");
    view = finder.findRequiredView(source, R.id.shop_shipping_policy, "field 'shopShippingPolicy'");
    target.shopShippingPolicy = finder.castView(view, R.id.shop_shipping_policy, "field 'shopShippingPolicy'");
    view = finder.findRequiredView(source, R.id.shop_distance, "field 'shopDistance'");
    target.shopDistance = finder.castView(view, R.id.shop_distance, "field 'shopDistance'");
    view = finder.findRequiredView(source, R.id.shop_online, "field 'isOnlineText'");
    target.isOnlineText = finder.castView(view, R.id.shop_online, "field 'isOnlineText'");
    view = finder.findRequiredView(source, R.id.shop_time, "field 'shopAvgTime'");
    target.shopAvgTime = finder.castView(view, R.id.shop_time, "field 'shopAvgTime'");
    view = finder.findRequiredView(source, R.id.shop_low_send_price, "field 'startPriceText'");
    target.startPriceText = finder.castView(view, R.id.shop_low_send_price, "field 'startPriceText'");
    // This one is a layout container rather than a text view, because ShopCell shows or hides the
    // whole discount block at once.
    view = finder.findRequiredView(source, R.id.shop_enough_discount_relative, "field 'shopEnoughDiscountRelative'");
    target.shopEnoughDiscountRelative = finder.castView(view, R.id.shop_enough_discount_relative, "field 'shopEnoughDiscountRelative'");
    view = finder.findRequiredView(source, R.id.shop_allprice_reduct, "field 'shopAllpriceReduct'");
    target.shopAllpriceReduct = finder.castView(view, R.id.shop_allprice_reduct, "field 'shopAllpriceReduct'");
  }

  /**
   * Nulls the same eleven fields that bind filled, which drops the holder's references to the
   * views. It should be called with the target that was bound.
   */
  @Override public void unbind(T target) {
    target.shopAvatar = null;
    target.shopTitle = null;
    target.shopPoints = null;
    target.shopDesc = null;
    target.shopShippingPolicy = null;
    target.shopDistance = null;
    target.isOnlineText = null;
    target.shopAvgTime = null;
    target.startPriceText = null;
    target.shopEnoughDiscountRelative = null;
    target.shopAllpriceReduct = null;
  }
}
