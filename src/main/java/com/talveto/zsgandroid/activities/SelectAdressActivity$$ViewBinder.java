/*
 * Connects the views of a SelectAdressActivity layout to its fields and click handler. bind looks
 * each view up by id and stores it in the target's field. For four of those views it also attaches
 * a listener that passes the tapped view to target.onClick, which then switches on the view id.
 * unbind clears the same six fields so the activity no longer holds the views.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveto.zsgandroid.R;

public class SelectAdressActivity$$ViewBinder<T extends SelectAdressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every one of these ids must exist in the content view before binding.
    view = finder.findRequiredView(source, R.id.locate_current, "field 'locateCurrent'");
    target.locateCurrent = finder.castView(view, R.id.locate_current, "field 'locateCurrent'");
    view = finder.findRequiredView(source, R.id.manage_place, "field 'managePlace' and method 'onClick'");
    target.managePlace = finder.castView(view, R.id.manage_place, "field 'managePlace'");
    // The debouncing listener drops rapid repeat taps, so one tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city_detail, "field 'cityDetail' and method 'onClick'");
    target.cityDetail = finder.castView(view, R.id.city_detail, "field 'cityDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_citys, "field 'btCitys' and method 'onClick'");
    target.btCitys = finder.castView(view, R.id.bt_citys, "field 'btCitys'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.selected_city, "field 'selectedCity'");
    target.selectedCity = finder.castView(view, R.id.selected_city, "field 'selectedCity'");
    view = finder.findRequiredView(source, R.id.select_addr_location, "field 'locationView' and method 'onClick'");
    // No cast is needed here because locationView is declared as a plain View.
    target.locationView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.locateCurrent = null;
    target.managePlace = null;
    target.cityDetail = null;
    target.btCitys = null;
    target.selectedCity = null;
    target.locationView = null;
  }
}
