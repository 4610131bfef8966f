/*
 * Connects the six view fields of GroupBuyCell to the views under its item view when
 * ButterKnife.bind runs in the cell's constructor. unbind clears the same fields. Each id is
 * required and cast to its field's type, so a layout missing one of them, or holding another type,
 * fails at bind with the quoted field name.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class GroupBuyCell$$ViewBinder<T extends com.talveto.zsgandroid.views.cells.GroupBuyCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_buy_iv, "field 'groupBuyIv'");
    target.groupBuyIv = finder.castView(view, R.id.group_buy_iv, "field 'groupBuyIv'");
    view = finder.findRequiredView(source, R.id.group_buy_name_tv, "field 'groupBuyNameTv'");
    target.groupBuyNameTv = finder.castView(view, R.id.group_buy_name_tv, "field 'groupBuyNameTv'");
    view = finder.findRequiredView(source, R.id.group_buy_member_tv, "field 'groupBuyMemberTv'");
    target.groupBuyMemberTv = finder.castView(view, R.id.group_buy_member_tv, "field 'groupBuyMemberTv'");
    view = finder.findRequiredView(source, R.id.group_buy_price_tv, "field 'groupBuyPriceTv'");
    target.groupBuyPriceTv = finder.castView(view, R.id.group_buy_price_tv, "field 'groupBuyPriceTv'");
    view = finder.findRequiredView(source, R.id.group_buy_single_price_tv, "field 'groupBuySinglePriceTv'");
    target.groupBuySinglePriceTv = finder.castView(view, R.id.group_buy_single_price_tv, "field 'groupBuySinglePriceTv'");
    // The found view is cast to Button because the field is declared as one; a view of an
    // unrelated type under this id fails here.
    view = finder.findRequiredView(source, R.id.group_buy_bt, "field 'groupBuyBt'");
    target.groupBuyBt = finder.castView(view, R.id.group_buy_bt, "field 'groupBuyBt'");
  }

  /**
   * Once the fields are cleared, wrapData would fail on them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.groupBuyIv = null;
    target.groupBuyNameTv = null;
    target.groupBuyMemberTv = null;
    target.groupBuyPriceTv = null;
    target.groupBuySinglePriceTv = null;
    target.groupBuyBt = null;
  }
}
