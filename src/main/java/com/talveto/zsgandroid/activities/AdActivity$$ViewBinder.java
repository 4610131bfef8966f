/*
 * Binds AdActivity's views for ButterKnife: bind looks up the required ad_content view, casts it
 * and stores it in adContent, and gives the delete icon a debounced click listener that calls
 * clickDelete. unbind clears adContent so the activity no longer holds that view.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_content, "field 'adContent'");
    target.adContent = finder.castView(view, R.id.ad_content, "field 'adContent'");
    view = finder.findRequiredView(source, R.id.ad_delete_icon, "method 'clickDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickDelete();
        }
      });
  }

  @Override public void unbind(T target) {
    target.adContent = null;
  }
}
