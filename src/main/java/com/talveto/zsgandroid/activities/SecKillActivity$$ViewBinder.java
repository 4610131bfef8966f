/*
 * Attaches SecKillActivity's tab layout and view pager to its fields on bind, failing if either id
 * is missing from the layout, and clears both fields on unbind.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class SecKillActivity$$ViewBinder<T extends com.talveto.zsgandroid.activities.SecKillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seckill_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.seckill_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.seckill_viewpager, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.seckill_viewpager, "field 'viewPage'");
  }

  @Override
  public void unbind(T target) {
    // Only the two field references are dropped; the views themselves are untouched.
    target.tabLayout = null;
    target.viewPage = null;
  }
}
