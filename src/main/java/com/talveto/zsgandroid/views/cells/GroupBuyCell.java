/*
 * Shows one group-buy product in a list: its first image, name, group size, group price, and the
 * single-purchase price struck through. wrapData runs on each bind and sets new values and
 * listeners. Tapping either the whole row or the button opens the same group-buy detail screen by
 * product number.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.presenters.BasePresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.List;

public class GroupBuyCell extends RecyclerView.ViewHolder {
    @Bind(R.id.group_buy_iv)
    ImageView groupBuyIv;
    @Bind(R.id.group_buy_name_tv)
    TextView groupBuyNameTv;
    @Bind(R.id.group_buy_member_tv)
    TextView groupBuyMemberTv;
    @Bind(R.id.group_buy_price_tv)
    TextView groupBuyPriceTv;
    @Bind(R.id.group_buy_single_price_tv)
    TextView groupBuySinglePriceTv;
    @Bind(R.id.group_buy_bt)
    Button groupBuyBt;
    private Context mContext;
    private View converView;

    /**
     * The context comes from the item view itself, and the scale type is set once here because it
     * is the same for every product bound later.
     */
    public GroupBuyCell(View itemView, final ViewGroup parent, BasePresenter mPresenter) {
        super(itemView);
        mContext = itemView.getContext();
        converView = itemView;
        ButterKnife.bind(this ,itemView);
        groupBuyIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void wrapData(final Product product) {
        groupBuyNameTv.setText(product.getName());
        List<String> image = product.getImageUrlList();
        // With a null or empty image list the image view gets the empty picture, not a recycled
        // one.
        if(image!=null && image.size()!=0){
            ComFuncs.setWebImage(mContext,groupBuyIv,image.get(0));
        }else{
            ComFuncs.setWebImage(mContext,groupBuyIv,null);
        }
        // Texts are built by concatenation, so a group size of 3 shows 3人团.
        groupBuyMemberTv.setText(product.getPinPersonNumber() +"人团");
        groupBuyPriceTv.setText("￥"+product.getPinPrice());
        groupBuySinglePriceTv.setText("单买价"+product.getPinPriceOrigin());
        // setFlags replaces all paint flags with strike-through alone, which drops anti-aliasing,
        // so setAntiAlias has to follow it and cannot come before.
        groupBuySinglePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        groupBuySinglePriceTv.getPaint().setAntiAlias(true);
        // Listeners are set anew on each bind so they open the product bound last, not one shown
        // earlier in this holder.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFuncs.goToPinProductDetail(mContext ,product.getProductNo());
            }
        });
        groupBuyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFuncs.goToPinProductDetail(mContext ,product.getProductNo());
            }
        });
    }
}
