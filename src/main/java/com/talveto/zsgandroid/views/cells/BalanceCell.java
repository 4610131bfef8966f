/*
 * Row holder for one balance-history entry. The constructor binds the row's views and keeps the
 * parent's context and the BalancePresenter. wrapData picks the sign, icon and label from the
 * entry's type. For a refund that can still be withdrawn, it shows a button that asks for
 * confirmation before calling the presenter's requestWithdraw.
 */
package com.talveto.zsgandroid.views.cells;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Balance;
import com.talveto.zsgandroid.presenters.BalancePresenter;

public class BalanceCell extends RecyclerView.ViewHolder {

    @Bind(R.id.balance_detail_tv)
    TextView balanceDetailTv;
    @Bind(R.id.balance_detail_iv)
    ImageView balanceDetailIv;
    @Bind(R.id.balance_detail_time_tv)
    TextView balanceDetailTimeTv;
    @Bind(R.id.balance_detail_withdraw)
    ImageView balanceDetailWithdraw;
    @Bind(R.id.balance_detail_money_tv)
    TextView balanceDetailMoneyTv;
    @Bind(R.id.balance_detail_linear)
    LinearLayout balanceDetailLinear;

    private Context mContext;
    private View convertView;
    private BalancePresenter mPresenter;

    public BalanceCell(View itemView, ViewGroup parent, BalancePresenter presenter) {
        super(itemView);
        convertView = itemView;
        // Kept for the confirmation dialog, which casts it to Activity, so the parent must carry
        // an Activity context.
        mContext = parent.getContext();
        ButterKnife.bind(this,itemView);
        mPresenter = presenter;
    }

    public void wrapData(final Balance balanceBean){
        final int type = balanceBean.getType();
        balanceDetailTimeTv.setText(balanceBean.getCreatedTime());
        // Hidden first so that a recycled row which showed the button for an earlier entry does
        // not keep it. Only the type 3 branch can show it again.
        balanceDetailWithdraw.setVisibility(View.GONE);
        // Types 1 and 3 show "+value", and types 2 and 4 show "-value". Any other type sets only
        // the time and hides the button, leaving the amount, icon and label as they were.
        if (type == 1){
            balanceDetailMoneyTv.setText("+"+balanceBean.getValue());
            balanceDetailIv.setImageResource(R.drawable.icon_recharge);
            balanceDetailTv.setText("充值");
        }else if (type == 2){
            balanceDetailMoneyTv.setText("-"+balanceBean.getValue());
            balanceDetailIv.setImageResource(R.drawable.icon_shop_car);
            balanceDetailTv.setText("消费");
        }else if (type == 3){
            balanceDetailMoneyTv.setText("+"+balanceBean.getValue());
            balanceDetailIv.setImageResource(R.drawable.icon_refund);
            balanceDetailTv.setText("退款至余额");
            // Withdrawal is offered only when the refund is tied to an order (orderId above 0),
            // the order info is present, and its isWithdraw flag is 0.
            if (balanceBean.getOrderId()>0 && balanceBean.getOrderInfo()!=null && balanceBean.getOrderInfo().getIsWithdraw()==0) {
                balanceDetailWithdraw.setVisibility(View.VISIBLE);
                balanceDetailWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComFuncs.showConfirmCancelHintDialog((Activity) mContext, "确定要提现吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The presenter is called only from the confirm listener passed to
                                // the dialog, so the request goes out only after the user
                                // confirms.
                                mPresenter.requestWithdraw(balanceBean);
                            }
                        });
                    }
                });
            }
        }else if (type == 4){
            balanceDetailMoneyTv.setText("-"+balanceBean.getValue());
            balanceDetailIv.setImageResource(R.drawable.icon_refund);
            balanceDetailTv.setText("提现");
        }
    }
}
