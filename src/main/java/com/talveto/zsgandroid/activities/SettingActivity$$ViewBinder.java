/*
 * Connects SettingActivity's layout to its code. The clean-cache and about-us views are stored in
 * fields and pass taps to clickCleanCache and clickAboutUs. The quit view only gets a tap handler
 * that calls clickQuit. unbind nulls the two fields it set.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class SettingActivity$$ViewBinder<T extends com.talveto.zsgandroid.activities.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent, so all three ids must be
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.setting_clean_cache, "field 'cleanCahceTV' and method 'clickCleanCache'");
    target.cleanCahceTV = finder.castView(view, R.id.setting_clean_cache, "field 'cleanCahceTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickCleanCache();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_about_us, "field 'aboutUsTV' and method 'clickAboutUs'");
    target.aboutUsTV = finder.castView(view, R.id.setting_about_us, "field 'aboutUsTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickAboutUs();
        }
      });
    // No field is kept for the quit view, which is why unbind clears only two fields.
    view = finder.findRequiredView(source, R.id.setting_quit, "method 'clickQuit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickQuit();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.cleanCahceTV = null;
    target.aboutUsTV = null;
  }
}
