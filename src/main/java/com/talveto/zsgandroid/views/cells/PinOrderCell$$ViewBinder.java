/*
 * Looks up the ten views of a PinOrderCell through the ButterKnife finder, casts each to its
 * field's type and stores it in the cell. Three of them, the header title, the cancel-order button
 * and the call-service button, also get a debouncing click listener that forwards to the cell's
 * onClick, where the view id picks the action. unbind clears all ten fields but leaves those
 * listeners on the views.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class PinOrderCell$$ViewBinder<T extends PinOrderCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_header_icon, "field 'myorderHeaderIcon'");
    target.myorderHeaderIcon = finder.castView(view, R.id.myorder_header_icon, "field 'myorderHeaderIcon'");
    // The description names both the field and the method, so a missing id reports both in the
    // failure message.
    view = finder.findRequiredView(source, R.id.myorder_header_title_tv, "field 'myorderHeaderTitleTv' and method 'onClick'");
    target.myorderHeaderTitleTv = finder.castView(view, R.id.myorder_header_title_tv, "field 'myorderHeaderTitleTv'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap reaches onClick once. PinOrderCell.wrapData later replaces
    // this listener on the title view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myorder_header_paymethod_tv, "field 'myorderHeaderPaymethodTv'");
    target.myorderHeaderPaymethodTv = finder.castView(view, R.id.myorder_header_paymethod_tv, "field 'myorderHeaderPaymethodTv'");
    view = finder.findRequiredView(source, R.id.myorder_product_container, "field 'myorderProductContainer'");
    target.myorderProductContainer = finder.castView(view, R.id.myorder_product_container, "field 'myorderProductContainer'");
    view = finder.findRequiredView(source, R.id.myorder_qrcode_img, "field 'myorderQrcodeImg'");
    target.myorderQrcodeImg = finder.castView(view, R.id.myorder_qrcode_img, "field 'myorderQrcodeImg'");
    view = finder.findRequiredView(source, R.id.myorder_orderno_tv, "field 'myorderOrdernoTv'");
    target.myorderOrdernoTv = finder.castView(view, R.id.myorder_orderno_tv, "field 'myorderOrdernoTv'");
    view = finder.findRequiredView(source, R.id.myorder_amount_tv, "field 'myorderAmountTv'");
    target.myorderAmountTv = finder.castView(view, R.id.myorder_amount_tv, "field 'myorderAmountTv'");
    // The cancel-order button's binding listener is likewise replaced once PinOrderCell.wrapData
    // runs.
    view = finder.findRequiredView(source, R.id.myorder_cancel_order_btn, "field 'myorderCancelOrderBtn' and method 'onClick'");
    target.myorderCancelOrderBtn = finder.castView(view, R.id.myorder_cancel_order_btn, "field 'myorderCancelOrderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The evaluation button gets only a field reference and no listener.
    view = finder.findRequiredView(source, R.id.myorder_go_eval_btn, "field 'myorderGoEvalBtn'");
    target.myorderGoEvalBtn = finder.castView(view, R.id.myorder_go_eval_btn, "field 'myorderGoEvalBtn'");
    view = finder.findRequiredView(source, R.id.myorder_call_service_btn, "field 'myorderCallServiceBtn' and method 'onClick'");
    target.myorderCallServiceBtn = finder.castView(view, R.id.myorder_call_service_btn, "field 'myorderCallServiceBtn'");
    // Call-service is the one binding listener that PinOrderCell.wrapData leaves in place, so it
    // is the path by which onClick reaches the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields does not detach the click listeners, which still hold the target.
   */
  @Override public void unbind(T target) {
    target.myorderHeaderIcon = null;
    target.myorderHeaderTitleTv = null;
    target.myorderHeaderPaymethodTv = null;
    target.myorderProductContainer = null;
    target.myorderQrcodeImg = null;
    target.myorderOrdernoTv = null;
    target.myorderAmountTv = null;
    target.myorderCancelOrderBtn = null;
    target.myorderGoEvalBtn = null;
    target.myorderCallServiceBtn = null;
  }
}
