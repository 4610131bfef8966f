/*
 * Fills the top row of one shop's block in the cart with the shop's name and its spend-and-save
 * offer. It wires two taps: the edit label asks the presenter to edit the row at the given
 * position, and the title opens the shop. The constructor binds views once, while wrapData runs on
 * every bind and overwrites text and listeners.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.CartItemLocal;
import com.talveto.zsgandroid.presenters.ICartItemPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

/**
 * 购物车中店铺的头部视图：显示店铺名称和满减信息
 */
public class CartShopHeaderCell extends RecyclerView.ViewHolder {

    private View convertView;
    private Context mContext;

    @Bind(R.id.cart_shop_header_icon)
    ImageView cartShopHeaderIcon;
    @Bind(R.id.cart_shop_header_title_tv)
    TextView cartShopHeaderTitleTv;
    @Bind(R.id.cart_shop_header_edit_tv)
    TextView cartShopHeaderEditTv;
    @Bind(R.id.shop_header_enough_discout_tv)
    TextView shopHeaderEnoughDiscoutTv;


    private ICartItemPresenter mPresenter;

    public CartShopHeaderCell(View itemView, ViewGroup parent, ICartItemPresenter presenter) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        ButterKnife.bind(this, itemView);
        mPresenter = presenter;
    }

    public void wrapData(final CartItemLocal cartItemLocal, final int postion) {
        final Shop shop = cartItemLocal.getShop();
        cartShopHeaderTitleTv.setText(shop.getName());

        // The offer is shown only when the amount taken off is above zero; otherwise the label is
        // cleared so a reused holder does not keep another shop's offer. Threshold and amount are
        // concatenated as they are, so whole-number values 30 and 5 give 满30减5元.
        if(shop.getSubtract()>0){
            shopHeaderEnoughDiscoutTv.setText("满"+shop.getThreshold()+"减"+shop.getSubtract()+"元");
        }else {
            shopHeaderEnoughDiscoutTv.setText("");
        }


        // Each bind replaces the listeners, so clicks act on the shop and position of the item
        // bound last.
        cartShopHeaderEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击编辑
                mPresenter.edit(postion);
            }
        });

        cartShopHeaderTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到店铺
                AppFuncs.goToShop(mContext, shop);
            }
        });
    }
}
