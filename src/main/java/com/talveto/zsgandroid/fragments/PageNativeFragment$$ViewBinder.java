/*
 * Finds the recycler view and the scroll-to-top button in the given source and casts them into the
 * fragment's two fields during bind. The unbind call sets both fields back to null. ButterKnife's
 * findRequiredView reports an error if either id is absent from the source.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

/**
 * Each bind call overwrites both fields, so the last source that was bound wins.
 */
public class PageNativeFragment$$ViewBinder<T extends com.talveto.zsgandroid.fragments.PageNativeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.scroll_top_btn, "field 'mScrollBtn'");
    target.mScrollBtn = finder.castView(view, R.id.scroll_top_btn, "field 'mScrollBtn'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mScrollBtn = null;
  }
}
