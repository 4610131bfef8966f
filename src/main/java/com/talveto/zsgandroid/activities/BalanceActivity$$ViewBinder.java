/*
 * Binds BalanceActivity's four views for ButterKnife and wires its one click target. bind finds
 * each required view by id, casts it to the field's type and stores it. The money row also gets a
 * debounced listener that passes the clicked view to target.onClick. unbind sets all four fields
 * to null, so any code that touches them after unbind has to expect null.
 */
package com.talveto.zsgandroid.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.talveto.zsgandroid.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_detail_linear, "field 'balanceDetailLinear'");
    target.balanceDetailLinear = finder.castView(view, R.id.balance_detail_linear, "field 'balanceDetailLinear'");
    view = finder.findRequiredView(source, R.id.balance_detail_total_tv, "field 'balanceDetailTotalTv'");
    target.balanceDetailTotalTv = finder.castView(view, R.id.balance_detail_total_tv, "field 'balanceDetailTotalTv'");
    // The money row is both a field and a click target, so this one lookup serves the cast and the
    // listener below.
    view = finder.findRequiredView(source, R.id.balance_detail_money_relative, "field 'balanceDetailMoneyRelative' and method 'onClick'");
    target.balanceDetailMoneyRelative = finder.castView(view, R.id.balance_detail_money_relative, "field 'balanceDetailMoneyRelative'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.balanceDetailLinear = null;
    target.balanceDetailTotalTv = null;
    target.balanceDetailMoneyRelative = null;
    target.mRecyclerView = null;
  }
}
