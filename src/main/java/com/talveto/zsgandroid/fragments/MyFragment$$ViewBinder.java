/*
 * Connects MyFragment's @Bind fields and @OnClick handlers to the views of an inflated layout.
 * bind looks up each id in source and stores it in the matching field, and for five of the rows it
 * installs a click listener that forwards to the fragment's handler. unbind nulls the same eight
 * fields so the fragment stops holding the views.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.my_banner, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.my_item_coupon, "field 'itemCouponView' and method 'onClickCoupon'");
    target.itemCouponView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.my_item_address, "field 'itemAddressiew' and method 'onClickAddress'");
    target.itemAddressiew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddress();
      }
    });
    // itemBalance gets no listener here; MyFragment attaches its click handler itself in
    // onCreateView.
    view = finder.findRequiredView(source, R.id.my_item_balance, "field 'itemBalance'");
    target.itemBalance = view;
    view = finder.findRequiredView(source, R.id.my_item_service_feedback, "field 'itemSFView' and method 'onClickServiceFeedback'");
    target.itemSFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickServiceFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.my_item_share, "field 'itemShareView' and method 'onClickShare'");
    target.itemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.my_item_help, "field 'itemHelpView' and method 'onClickHelpCenter'");
    target.itemHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHelpCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.my_pop_bg, "field 'ivPopBg'");
    // castView converts the found View to the field's ImageView type and fails with the same field
    // text if the view is another type.
    target.ivPopBg = finder.castView(view, R.id.my_pop_bg, "field 'ivPopBg'");
  }

  /**
   * Nulls every field set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.itemCouponView = null;
    target.itemAddressiew = null;
    target.itemBalance = null;
    target.itemSFView = null;
    target.itemShareView = null;
    target.itemHelpView = null;
    target.ivPopBg = null;
  }
}
