/*
 * Binds the view with id recycler_view into the activity's mRecyclerView field; findRequiredView
 * fails if that view is absent, and unbind clears the field so the activity stops holding the
 * view.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ProductEvalListActivity$$ViewBinder<T extends com.talveto.zsgandroid.activities.ProductEvalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
