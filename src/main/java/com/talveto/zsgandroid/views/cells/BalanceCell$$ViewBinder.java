/*
 * Looks up the six views of a BalanceCell row by id, casts each to its field's type, and clears
 * them again on unbind.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class BalanceCell$$ViewBinder<T extends BalanceCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing from the row
    // layout. castView fails the same way if the view found is not of the field's type, for
    // example if balance_detail_linear were not a LinearLayout.
    view = finder.findRequiredView(source, R.id.balance_detail_tv, "field 'balanceDetailTv'");
    target.balanceDetailTv = finder.castView(view, R.id.balance_detail_tv, "field 'balanceDetailTv'");
    view = finder.findRequiredView(source, R.id.balance_detail_iv, "field 'balanceDetailIv'");
    target.balanceDetailIv = finder.castView(view, R.id.balance_detail_iv, "field 'balanceDetailIv'");
    view = finder.findRequiredView(source, R.id.balance_detail_time_tv, "field 'balanceDetailTimeTv'");
    target.balanceDetailTimeTv = finder.castView(view, R.id.balance_detail_time_tv, "field 'balanceDetailTimeTv'");
    view = finder.findRequiredView(source, R.id.balance_detail_withdraw, "field 'balanceDetailWithdraw'");
    target.balanceDetailWithdraw = finder.castView(view, R.id.balance_detail_withdraw, "field 'balanceDetailWithdraw'");
    view = finder.findRequiredView(source, R.id.balance_detail_money_tv, "field 'balanceDetailMoneyTv'");
    target.balanceDetailMoneyTv = finder.castView(view, R.id.balance_detail_money_tv, "field 'balanceDetailMoneyTv'");
    view = finder.findRequiredView(source, R.id.balance_detail_linear, "field 'balanceDetailLinear'");
    target.balanceDetailLinear = finder.castView(view, R.id.balance_detail_linear, "field 'balanceDetailLinear'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same six fields, so the holder no longer references the row's views. bind
    // must run again before wrapData touches them.
    target.balanceDetailTv = null;
    target.balanceDetailIv = null;
    target.balanceDetailTimeTv = null;
    target.balanceDetailWithdraw = null;
    target.balanceDetailMoneyTv = null;
    target.balanceDetailLinear = null;
  }
}
