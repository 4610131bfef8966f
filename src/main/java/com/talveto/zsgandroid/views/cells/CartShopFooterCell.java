/*
 * Fills the closing row of one shop's goods in the cart: the shop total, a notice when the total
 * is under the shop's minimum for delivery, and links to the shop and to checkout. The constructor
 * binds views and keeps the presenter once. wrapData then runs on every bind and resets text,
 * visibility and click listeners from the given CartItemLocal, handing checkout to the presenter
 * by position.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.CartItemLocal;
import com.talveto.zsgandroid.presenters.ICartItemPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

/**
 * 购物车的item尾部的View</br>
 * 功能：显示每一个商铺内商品的总价、显示小于一定金额不外送
 */
public class CartShopFooterCell extends RecyclerView.ViewHolder {

    private View convertView;
    private Context mContext;

    @Bind(R.id.cart_shop_shipping_note_tv)
    TextView cartShopShippingNoteTv;
    @Bind(R.id.cart_shop_addbill_tv)
    TextView cartShopAddbillTv;
    @Bind(R.id.cart_shop_footer_label)
    TextView cartShopFooterLabel;
    @Bind(R.id.cart_shop_footer_money)
    TextView cartShopFooterMoney;
    @Bind(R.id.cart_shop_footer_bill_btn)
    Button cartShopFooterBillBtn;
    @Bind(R.id.cart_shop_shipping_area)
    View cartShopShippingArea;


    private ICartItemPresenter mPresenter;

    public CartShopFooterCell(View itemView, ViewGroup parent, ICartItemPresenter presenter) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        ButterKnife.bind(this, itemView);
        mPresenter = presenter;
    }

    public void wrapData(final CartItemLocal cartItemLocal, final int postion) {

        final Shop shop = cartItemLocal.getShop();


        cartShopFooterMoney.setText(cartItemLocal.getSumValue() + "");
        // Both branches set visibility because a reused holder may still show an earlier shop's
        // notice. For example, a minimum of 20 with a sum of 15 shows the notice and reports 5
        // short.
        if (cartItemLocal.getSumValue() < shop.getStartShippingPrice()) {//若小于起送价格
            cartShopShippingArea.setVisibility(View.VISIBLE);
            String noteFormat = mContext.getResources().getString(R.string.shipping_price_note_x);

            // The format arguments are the shop's shipping price as text and the shortfall
            // (minimum minus sum) formatted by ComFuncs.stdDoubleFormat.
            String shippingNote = String.format(
                    noteFormat
                    , "" + shop.getShippingPrice()
                    , ComFuncs.stdDoubleFormat(shop.getStartShippingPrice()-cartItemLocal.getSumValue()));
            cartShopShippingNoteTv.setText(shippingNote);
        } else {//符合起送价格
            cartShopShippingArea.setVisibility(View.GONE);
        }


        // Listeners are reassigned on each bind so they capture this item's shop and position
        // rather than those of a row bound earlier.
        cartShopAddbillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到店铺
                AppFuncs.goToShop(mContext, shop);
            }
        });

        cartShopFooterBillBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去结算
                // The minimum is checked again at click time, so checkout stays blocked with a
                // toast even though the button itself is never hidden.
                if(cartItemLocal.getSumValue()<shop.getStartShippingPrice()){
                    ComFuncs.myToast(mContext,"您的所购商品不到起送价格,无法结算");
                }else {
                    // Passes the position captured when wrapData ran, not one read at click time.
                    mPresenter.goToBill(postion);
                }
            }
        });

    }


}
