/*
 * Shows one shop as a row in a RecyclerView list. The constructor wraps the row view in a
 * ViewHolder whose fields ButterKnife fills. wrapData then writes the shop's name, image, points,
 * monthly sales, distance, prices, note, delivery time, opening state and discount into those
 * fields. Because rows are reused, wrapData first calls resetHolder so that the discount block and
 * avatar do not carry over from the shop shown before. Tapping the row opens the shop through
 * AppFuncs.goToShop.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.utils.AppFuncs;

public class ShopCell extends RecyclerView.ViewHolder {

    View convertView;
    Context mContext;
    /**
     * Holds the bound widgets. It is set in the constructor, and both wrapData and resetHolder
     * read it.
     */
    private ViewHolder viewHolder;

    public ShopCell(View convertView, Context context) {
        super(convertView);
        this.convertView = convertView;
        this.mContext = context;
        setViewHolder(new ViewHolder(convertView));

    }

    /**
     * A null shop leaves the row exactly as it was, including any click listener set for an
     * earlier shop.
     */
    public void wrapData(final Shop shop) {
        if (shop != null) {
            // This must run before the discount check below. That branch only ever makes the block
            // visible, so without the reset a row reused from a discounted shop would keep showing
            // its discount.
            resetHolder();
            viewHolder.shopTitle.setText(shop.getName());

            // A null or empty image URL falls back to the app icon. Otherwise the image is loaded
            // from the web into the avatar.
            if (!TextUtils.isEmpty(shop.getImage())){
                ComFuncs.setWebImage(mContext,viewHolder.shopAvatar, shop.getImage());
            } else {
                viewHolder.shopAvatar.setImageResource(R.mipmap.icon);
            }
            String points = ComFuncs.getFormattedString(mContext,
                    R.string.points_x,String.valueOf(shop.getAvgPoint()));
            viewHolder.shopPoints.setText(points);
            String prodnum = ComFuncs.getFormattedString(mContext,
                    R.string.product_num_x, String.valueOf(shop.getProductsNum()));
            String monthsales = ComFuncs.getFormattedString(mContext,
                    R.string.month_sales_x, String.valueOf(shop.getMonthSales()));
            // shopDesc receives the monthly sales text.
            viewHolder.shopDesc.setText(monthsales);
            // The distance is printed as is with a fixed suffix, so a value printed as 1.5 gives
            // "1.5 km".
            viewHolder.shopDistance.setText(shop.getDistance() + " km");
            // The values of getStartShippingPrice and getShippingPrice are joined into one line,
            // each after a yen sign.
            viewHolder.startPriceText.setText("起送价¥" + shop.getStartShippingPrice() + "  运费¥" + shop.getShippingPrice());
            viewHolder.shopShippingPolicy.setText(shop.getNote());
            viewHolder.shopAvgTime.setText(AppFuncs.changeTime(shop.getAvgDeliverTime()));

            // AppFuncs.isShopOnTime chooses the label: green text with one fixed message when it
            // returns true, red text with another when it returns false.
            if (AppFuncs.isShopOnTime(shop)){
                viewHolder.isOnlineText.setTextColor(mContext.getResources().getColor(R.color.green));
                viewHolder.isOnlineText.setText("营业中");
            } else {
                viewHolder.isOnlineText.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.isOnlineText.setText("非营业时间,可预订");
            }

            // A new listener is set on each call and captures this shop, so a recycled row opens
            // the shop it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFuncs.goToShop(mContext, shop);
                }
            });

            // Only a positive subtract shows the discount block. Threshold and subtract fill a
            // fixed pattern, so threshold 50 and subtract 10 give 满50减10元. A zero or negative
            // subtract leaves the block hidden by resetHolder.
            if (shop.getSubtract() > 0){
                viewHolder.shopEnoughDiscountRelative.setVisibility(View.VISIBLE);
                viewHolder.shopAllpriceReduct.setText("满" + shop.getThreshold()
                        + "减" + shop.getSubtract() + "元");
            }
        }
    }

    /**
     * Restores the parts that wrapData changes only in some cases. It hides the discount block,
     * clears its text, and puts the default icon in the avatar until a web image arrives.
     */
    private void resetHolder() {
        viewHolder.shopEnoughDiscountRelative.setVisibility(View.GONE);
        viewHolder.shopAllpriceReduct.setText("");

        viewHolder.shopAvatar.setImageResource(R.mipmap.icon);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * The fields are package-private so that the binder class in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.shop_avatar)
        ImageView shopAvatar;
        @Bind(R.id.shop_title)
        TextView shopTitle;
        @Bind(R.id.shop_points)
        TextView shopPoints;
        @Bind(R.id.shop_desc)
        TextView shopDesc;
        @Bind(R.id.shop_shipping_policy)
        TextView shopShippingPolicy;
        @Bind(R.id.shop_distance)
        TextView shopDistance;
        @Bind(R.id.shop_online)
        TextView isOnlineText;
        @Bind(R.id.shop_time)
        TextView shopAvgTime;
        @Bind(R.id.shop_low_send_price)
        TextView startPriceText;
        @Bind(R.id.shop_enough_discount_relative)
        RelativeLayout shopEnoughDiscountRelative;
        @Bind(R.id.shop_allprice_reduct)
        TextView shopAllpriceReduct;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
