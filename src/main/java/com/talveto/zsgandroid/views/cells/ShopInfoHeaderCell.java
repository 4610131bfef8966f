/*
 * Shows the header block of a shop page: avatar, name, points, product count, monthly sales,
 * opening hours, address and notice. The constructor takes the context from the parent ViewGroup
 * and binds the annotated fields to convertView with ButterKnife. wrapData then writes one shop's
 * values into those widgets, mostly through format strings taken from resources.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Shop;

public class ShopInfoHeaderCell extends RecyclerView.ViewHolder {
    @Bind(R.id.shop_avatar_img)
    ImageView shopAvatarImg;
    @Bind(R.id.shop_title_tv)
    TextView shopTitleTv;
    @Bind(R.id.shop_points_tv)
    TextView shopPointsTv;
    @Bind(R.id.shop_productsnum_tv)
    TextView shopProductsnumTv;
    @Bind(R.id.shop_monthsales_tv)
    TextView shopMonthsalesTv;
    @Bind(R.id.shop_time_tv)
    TextView shopTimeTv;
    @Bind(R.id.shop_type_tv)
    TextView shopTypeTv;
    @Bind(R.id.shop_address_tv)
    TextView shopAddressTv;
    @Bind(R.id.shop_notice_tv)
    TextView shopNoticeTv;

    private View convertView;
    private Context mContext;

    /**
     * parent only supplies the context. The view is not attached to it here.
     */
    public ShopInfoHeaderCell(View convertView, ViewGroup parent) {
        super(convertView);
        this.convertView = convertView;
        this.mContext = parent.getContext();
        ButterKnife.bind(this, convertView);
    }

    /**
     * Unlike ShopCell.wrapData, this method has no null check, so shop must be non-null. Each call
     * overwrites every text it sets, so binding another shop leaves no stale text in those
     * widgets.
     */
    public void wrapData(Shop shop)
    {
        shopTitleTv.setText(shop.getName());
        // A null or empty image URL falls back to the app icon instead of a web load.
        if (!TextUtils.isEmpty(shop.getImage())){
            ComFuncs.setWebImage(mContext, shopAvatarImg, shop.getImage());
        } else {
            shopAvatarImg.setImageResource(R.mipmap.icon);
        }

        String strPoints = ComFuncs.getFormattedString(mContext,
                R.string.points_x, String.valueOf(shop.getAvgPoint()));

        shopPointsTv.setText(strPoints);

        String strProductNum = ComFuncs.getFormattedString(mContext,
                R.string.product_num_x, String.valueOf(shop.getProductsNum()));
        shopProductsnumTv.setText(strProductNum);

        String strMonthsales = ComFuncs.getFormattedString(mContext,
                R.string.month_sales_x, String.valueOf(shop.getMonthSales()));
        shopMonthsalesTv.setText(strMonthsales);

        // The hours are the two values joined by a dash, so values printed as 09:00 and 21:00 give
        // 09:00-21:00.
        String strOnoffTime = shop.getOnTime() + "-" + shop.getOffTime();
        shopTimeTv.setText(strOnoffTime);

        String strAddress = ComFuncs.getFormattedString(mContext,
                R.string.shop_address_x, shop.getLocation());
        shopAddressTv.setText(strAddress);

        String strShopNotice = ComFuncs.getFormattedString(mContext,
                R.string.shop_notice_x, shop.getNote());
        shopNoticeTv.setText(strShopNotice);
    }

    /**
     * Returns the row view passed to the constructor. setConvertView replaces only this field, not
     * the view the holder was built around or the widgets already bound.
     */
    public View getConvertView() {
        return convertView;
    }

    public void setConvertView(View convertView) {
        this.convertView = convertView;
    }
}
