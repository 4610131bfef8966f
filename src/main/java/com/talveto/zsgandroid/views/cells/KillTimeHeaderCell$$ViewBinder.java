/*
 * Binds the six views of a KillTimeHeaderCell. bind finds each required view by id in source,
 * casts it to the field's type and stores it on the target, and unbind clears the same six fields.
 * The quoted field name is the description used in the error when a view is missing or has the
 * wrong type.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class KillTimeHeaderCell$$ViewBinder<T extends KillTimeHeaderCell> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes one find-then-cast pair in field order, so a missing id stops binding at that
   * field and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kill_time_header_hour, "field 'killHour'");
    target.killHour = finder.castView(view, R.id.kill_time_header_hour, "field 'killHour'");
    view = finder.findRequiredView(source, R.id.kill_time_header_min, "field 'killMin'");
    target.killMin = finder.castView(view, R.id.kill_time_header_min, "field 'killMin'");
    view = finder.findRequiredView(source, R.id.kill_time_header_sec, "field 'killSec'");
    target.killSec = finder.castView(view, R.id.kill_time_header_sec, "field 'killSec'");
    view = finder.findRequiredView(source, R.id.kill_time_header_title_tv1, "field 'header1'");
    target.header1 = finder.castView(view, R.id.kill_time_header_title_tv1, "field 'header1'");
    view = finder.findRequiredView(source, R.id.kill_time_header_title_tv2, "field 'header2'");
    target.header2 = finder.castView(view, R.id.kill_time_header_title_tv2, "field 'header2'");
    view = finder.findRequiredView(source, R.id.kill_time_header_icon, "field 'headerIv'");
    target.headerIv = finder.castView(view, R.id.kill_time_header_icon, "field 'headerIv'");
  }

  /**
   * Setting the fields to null drops the cell's references to these views.
   */
  @Override public void unbind(T target) {
    target.killHour = null;
    target.killMin = null;
    target.killSec = null;
    target.header1 = null;
    target.header2 = null;
    target.headerIv = null;
  }
}
