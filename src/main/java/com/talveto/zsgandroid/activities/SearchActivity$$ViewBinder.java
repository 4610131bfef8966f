/*
 * Wires SearchActivity's views to its fields and click handlers: bind looks up each required view
 * in source through the finder, casts it and stores it on the target, and unbind clears the same
 * seven fields. A required view that is absent makes the finder fail with the quoted description,
 * so the layout must contain every id listed here. bind must run after the content view exists.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class SearchActivity$$ViewBinder<T extends com.talveto.zsgandroid.activities.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.search_iv_delete, "field 'ivDelete'");
    // The delete icon is both stored in a field and given a debouncing listener that forwards to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.search_et_input, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_et_input, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.search_result, "field 'searchResult'");
    target.searchResult = finder.castView(view, R.id.search_result, "field 'searchResult'");
    view = finder.findRequiredView(source, R.id.search_tip, "field 'searchTip'");
    target.searchTip = finder.castView(view, R.id.search_tip, "field 'searchTip'");
    view = finder.findRequiredView(source, R.id.search_tips, "field 'searchTipsGroupView'");
    target.searchTipsGroupView = finder.castView(view, R.id.search_tips, "field 'searchTipsGroupView'");
    view = finder.findRequiredView(source, R.id.search_his_list, "field 'hisList'");
    target.hisList = finder.castView(view, R.id.search_his_list, "field 'hisList'");
    // The back view is not kept in a field; only its click is wired, to onBackClick.
    view = finder.findRequiredView(source, R.id.search_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listeners stay attached to their views.
    target.mRecyclerView = null;
    target.ivDelete = null;
    target.searchText = null;
    target.searchResult = null;
    target.searchTip = null;
    target.searchTipsGroupView = null;
    target.hisList = null;
  }
}
