/*
 * Fills one product tile from a Product: the first image or a default picture, the name with its
 * spec, the price, the shop name and an add-to-cart control. It is a plain holder, not a
 * RecyclerView.ViewHolder, so a caller such as ProductDoubleCell builds one per inflated tile and
 * calls wrapData right away. The presenter decides whether the cart control is usable: with a
 * presenter a tap starts login or variant selection, and without one the control is hidden.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.presenters.IProductCellPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.SelectVariant;

import java.util.List;

public class ProductCell {
    private IProductCellPresenter mPresenter;
    View convertView;
    Context mContext;
    private ViewHolder viewHolder;

    /**
     * The ViewHolder binds its fields in its own constructor, so wrapData may be called as soon as
     * this returns.
     */
    public ProductCell(View convertView, Context context, IProductCellPresenter presenter) {
        this.convertView = convertView;
        mContext = context;
        setViewHolder(new ViewHolder(convertView));
        mPresenter = presenter;
    }

    public void wrapData(final Product product) {
        List<String> imgList = product.getImageUrlList();
        if (imgList != null && imgList.size() > 0) {
            //显示第一张
            ComFuncs.setWebImage(mContext, viewHolder.productImage, imgList.get(0));
        } else {
            //显示系统默认图片
            viewHolder.productImage.setImageResource(R.mipmap.pic_loading_small);
        }

        // Name and spec are joined by one space; for example, a name Apple and a spec 500g give
        // Apple 500g.
        viewHolder.productTitleText.setText(product.getName() + " " + product.getSpec());
        viewHolder.productPriceText.setText("￥" + product.getPrice());

        Shop shop = product.getShop();
        if (shop != null) {
            viewHolder.productShopNameText.setText(shop.getName());
        } else {
            // Empty text clears a shop name left from an earlier product on the same view.
            viewHolder.productShopNameText.setText("");
        }

        if (mPresenter != null) {
            viewHolder.productCartAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check is made at tap time, not at bind time; a logged-out user is
                    // sent to login and nothing is added.
                    if (!AppFuncs.isLoggedIn(mContext)) {
                        AppFuncs.goToLoginActivity(mContext);
                    } else {
                        SelectVariant selectVariant = new SelectVariant(mContext, mPresenter);
                        // A non-null variants list opens the options popup even when that list is
                        // empty. With null variants, one unit is added at once, with the quantity
                        // passed as the string 1 and a null last argument.
                        if (product.getVariants() != null) {
                            selectVariant.showOptionsPop(v, product);
                        } else {
                            selectVariant.addToCartAndstartAnimotion(v, product, "1", null);
                            LogUtils.d(product);
                        }
                    }
                }
            });
        } else {
            viewHolder.productCartAdd.setVisibility(View.GONE);
        }
        // A tap on the tile outside the cart control opens this product's page.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToProduct(mContext, product);
            }
        });
    }

    /**
     * Holds the five tile views, bound from the view passed to the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.product_image)
        ImageView productImage;
        @Bind(R.id.product_title_text)
        TextView productTitleText;
        @Bind(R.id.product_price_text)
        TextView productPriceText;
        @Bind(R.id.product_cart_add)
        ImageView productCartAdd;
        @Bind(R.id.product_shop_name_text)
        TextView productShopNameText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

}
