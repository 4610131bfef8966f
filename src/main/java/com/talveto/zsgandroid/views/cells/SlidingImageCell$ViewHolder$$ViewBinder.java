/*
 * Binds the pager and circle indicator of a SlidingImageCell.ViewHolder by layout id, throwing if
 * either view is missing, and nulls both fields on unbind.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class SlidingImageCell$ViewHolder$$ViewBinder<T extends SlidingImageCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
  }
}
