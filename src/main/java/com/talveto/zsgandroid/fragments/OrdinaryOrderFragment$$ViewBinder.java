/*
 * Binds OrdinaryOrderFragment's three views by id and casts each to its field type.
 * findRequiredView and castView throw with the quoted field text if a view is missing or has the
 * wrong type.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class OrdinaryOrderFragment$$ViewBinder<T extends OrdinaryOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.view_empty_area, "field 'viewEmptyArea'");
    target.viewEmptyArea = finder.castView(view, R.id.view_empty_area, "field 'viewEmptyArea'");
  }

  /**
   * Clearing the fields drops the fragment's references to the list view and the empty-state
   * views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.emptyTv = null;
    target.viewEmptyArea = null;
  }
}
