/*
 * Binds the nine views of a MyOrderCell, from the shop title to the three action buttons, to the
 * target's fields, and clears them on unbind. Each view is found by id in source and cast to its
 * field's type. The quoted name is the text shown in the error when either step fails.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class MyOrderCell$$ViewBinder<T extends MyOrderCell> implements ButterKnife.ViewBinder<T> {
  /**
   * The pairs follow the field order, and a failure at one field stops the bind, so the fields
   * after it stay unset. myorderProductContainer is cast to a LinearLayout and the three buttons
   * to Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_header_title_tv, "field 'myorderHeaderTitleTv'");
    target.myorderHeaderTitleTv = finder.castView(view, R.id.myorder_header_title_tv, "field 'myorderHeaderTitleTv'");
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
    view = finder.findRequiredView(source, R.id.myorder_cancel_order_btn, "field 'myorderCancelOrderBtn'");
    target.myorderCancelOrderBtn = finder.castView(view, R.id.myorder_cancel_order_btn, "field 'myorderCancelOrderBtn'");
    view = finder.findRequiredView(source, R.id.myorder_call_service_btn, "field 'myorderCallServiceBtn'");
    target.myorderCallServiceBtn = finder.castView(view, R.id.myorder_call_service_btn, "field 'myorderCallServiceBtn'");
    view = finder.findRequiredView(source, R.id.myorder_go_eval_btn, "field 'myorderGoEvalBtn'");
    target.myorderGoEvalBtn = finder.castView(view, R.id.myorder_go_eval_btn, "field 'myorderGoEvalBtn'");
  }

  /**
   * Clears all nine fields, dropping the cell's references to its views; they stay null until the
   * next bind.
   */
  @Override public void unbind(T target) {
    target.myorderHeaderTitleTv = null;
    target.myorderHeaderPaymethodTv = null;
    target.myorderProductContainer = null;
    target.myorderQrcodeImg = null;
    target.myorderOrdernoTv = null;
    target.myorderAmountTv = null;
    target.myorderCancelOrderBtn = null;
    target.myorderCallServiceBtn = null;
    target.myorderGoEvalBtn = null;
  }
}
