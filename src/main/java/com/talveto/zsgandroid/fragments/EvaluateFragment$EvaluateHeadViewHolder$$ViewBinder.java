/*
 * Fills the head row holder's score text view from its item view, requiring the evaluate_score id,
 * and clears that reference on unbind; the holder calls bind in its constructor.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class EvaluateFragment$EvaluateHeadViewHolder$$ViewBinder<T extends EvaluateFragment.EvaluateHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_score, "field 'evaluateScore'");
    target.evaluateScore = finder.castView(view, R.id.evaluate_score, "field 'evaluateScore'");
  }

  @Override
  public void unbind(T target) {
    target.evaluateScore = null;
  }
}
