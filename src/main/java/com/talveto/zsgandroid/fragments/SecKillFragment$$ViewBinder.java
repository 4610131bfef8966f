/*
 * Finds the recycler_view in a SecKillFragment's inflated layout, stores it in mRecyclerView, and
 * sets that field back to null on unbind. SecKillFragment calls bind from onCreateView and unbind
 * from onDestroyView.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class SecKillFragment$$ViewBinder<T extends com.talveto.zsgandroid.fragments.SecKillFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // stopRefresh, enableLoadMore and disableLoadMore find this field null after unbind and do
    // nothing.
    target.mRecyclerView = null;
  }
}
