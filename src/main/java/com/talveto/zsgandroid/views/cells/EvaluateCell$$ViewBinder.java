/*
 * Connects the seven view fields of EvaluateCell to the views under its item view when
 * ButterKnife.bind is called on the cell. unbind sets the same fields back to null. Every lookup
 * is required, and castView converts to the field's declared type, so a layout without one of
 * these ids, or with a view of another kind, fails at bind time and names the field in its
 * message.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class EvaluateCell$$ViewBinder<T extends com.talveto.zsgandroid.views.cells.EvaluateCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_phone_tv, "field 'evaluatePhoneTv'");
    target.evaluatePhoneTv = finder.castView(view, R.id.evaluate_phone_tv, "field 'evaluatePhoneTv'");
    view = finder.findRequiredView(source, R.id.evaluate_time_tv, "field 'evaluateTimeTv'");
    target.evaluateTimeTv = finder.castView(view, R.id.evaluate_time_tv, "field 'evaluateTimeTv'");
    view = finder.findRequiredView(source, R.id.evaluate_send_time_tv, "field 'evaluateSendTimeTv'");
    target.evaluateSendTimeTv = finder.castView(view, R.id.evaluate_send_time_tv, "field 'evaluateSendTimeTv'");
    view = finder.findRequiredView(source, R.id.evaluate_pic_iv, "field 'evaluatePicIv'");
    target.evaluatePicIv = finder.castView(view, R.id.evaluate_pic_iv, "field 'evaluatePicIv'");
    view = finder.findRequiredView(source, R.id.evaluate_content_tv, "field 'evaluateContentTv'");
    target.evaluateContentTv = finder.castView(view, R.id.evaluate_content_tv, "field 'evaluateContentTv'");
    view = finder.findRequiredView(source, R.id.evaluate_food_name_tv, "field 'evaluateFoodNameTv'");
    target.evaluateFoodNameTv = finder.castView(view, R.id.evaluate_food_name_tv, "field 'evaluateFoodNameTv'");
    // evaluateLinear must be a LinearLayout, since EvaluateCell clears it and adds star views into
    // it on each bind.
    view = finder.findRequiredView(source, R.id.evaluate_linear, "field 'evaluateLinear'");
    target.evaluateLinear = finder.castView(view, R.id.evaluate_linear, "field 'evaluateLinear'");
  }

  /**
   * Afterwards the cell holds no views, so wrapData would fail on the null fields until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.evaluatePhoneTv = null;
    target.evaluateTimeTv = null;
    target.evaluateSendTimeTv = null;
    target.evaluatePicIv = null;
    target.evaluateContentTv = null;
    target.evaluateFoodNameTv = null;
    target.evaluateLinear = null;
  }
}
