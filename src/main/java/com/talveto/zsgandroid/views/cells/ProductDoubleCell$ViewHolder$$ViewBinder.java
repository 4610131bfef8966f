/*
 * Finds the single container view of a ProductDoubleCell.ViewHolder through the ButterKnife
 * finder, casts it to LinearLayout and stores it; unbind clears that field.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ProductDoubleCell$ViewHolder$$ViewBinder<T extends ProductDoubleCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout that lacks this id, or has another view type at it, fails here.
    view = finder.findRequiredView(source, R.id.page_container_view, "field 'pageContainerView'");
    target.pageContainerView = finder.castView(view, R.id.page_container_view, "field 'pageContainerView'");
  }

  @Override public void unbind(T target) {
    target.pageContainerView = null;
  }
}
