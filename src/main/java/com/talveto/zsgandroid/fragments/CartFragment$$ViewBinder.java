/*
 * Wires CartFragment's recycler view, empty-state text and empty-area layout from the inflated
 * view, and clears them on unbind. bind looks up each id with findRequiredView, so a layout
 * missing any of the three ids fails at bind time with the quoted field name in the message.
 * castView then converts the found view to the field's type.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.talveto.zsgandroid.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.view_empty_area, "field 'viewEmptyArea'");
    target.viewEmptyArea = finder.castView(view, R.id.view_empty_area, "field 'viewEmptyArea'");
  }

  @Override
  public void unbind(T target) {
    // After unbind all three fields are null, so the fragment must not touch them until bound
    // again.
    target.mRecyclerView = null;
    target.emptyTv = null;
    target.viewEmptyArea = null;
  }
}
