/*
 * Finds the recycler view, the empty-state text and the empty-state area in the given source and
 * casts them into the fragment's three fields during bind. The unbind call sets all three back to
 * null. ButterKnife's findRequiredView reports an error if any of the ids is absent from the
 * source.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

/**
 * Each bind call overwrites all three fields, so the last source bound wins.
 */
public class PinOrderFragment$$ViewBinder<T extends com.talveto.zsgandroid.fragments.PinOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.view_empty_area, "field 'viewEmptyArea'");
    target.viewEmptyArea = finder.castView(view, R.id.view_empty_area, "field 'viewEmptyArea'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.emptyTv = null;
    target.viewEmptyArea = null;
  }
}
