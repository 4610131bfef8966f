/*
 * Finds the recycler view and the category row in a ProductFragment's inflated layout by id and
 * stores them in its two fields; unbind sets both back to null. ProductFragment calls bind from
 * onCreateView and unbind from onDestroyView, so the fields hold views only between those calls.
 */
package com.talveto.zsgandroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class ProductFragment$$ViewBinder<T extends com.talveto.zsgandroid.fragments.ProductFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.product_category_linear, "field 'productCategoryLinear'");
    target.productCategoryLinear = finder.castView(view, R.id.product_category_linear, "field 'productCategoryLinear'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.productCategoryLinear = null;
  }
}
