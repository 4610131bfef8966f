/*
 * Wires the three text views of an AdressCell to views in its layout and clears them again. bind
 * looks each one up by id in the source and casts it to the field's type, and unbind sets the same
 * fields back to null.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class AdressCell$$ViewBinder<T extends AdressCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.target_adress, "field 'targetAdress'");
    target.targetAdress = finder.castView(view, R.id.target_adress, "field 'targetAdress'");
    view = finder.findRequiredView(source, R.id.target_name, "field 'targetName'");
    target.targetName = finder.castView(view, R.id.target_name, "field 'targetName'");
    view = finder.findRequiredView(source, R.id.target_phone, "field 'targetPhone'");
    target.targetPhone = finder.castView(view, R.id.target_phone, "field 'targetPhone'");
  }

  @Override
  public void unbind(T target) {
    target.targetAdress = null;
    target.targetName = null;
    target.targetPhone = null;
  }
}
