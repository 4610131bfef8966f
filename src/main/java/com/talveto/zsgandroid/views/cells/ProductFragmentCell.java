/*
 * Shows one product in a RecyclerView list and wires two tap targets. A tap on the whole row calls
 * AppFuncs.goToProduct with the product number. A tap on the product_relative area sends a
 * logged-out user to login; for a logged-in user it builds a SelectVariant with the shared
 * presenter, which opens its options popup when the product has variants and otherwise gets its
 * add call with "1". The constructor binds views and styles the origin price once, and wrapData
 * refills the row each time the holder is reused.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.presenters.ProductFragmentPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.SelectVariant;

public class ProductFragmentCell extends RecyclerView.ViewHolder {

    @Bind(R.id.product_pic_iv)
    ImageView productPicIv;
    @Bind(R.id.product_name_tv)
    TextView productNameTv;
    @Bind(R.id.product_month_sale_tv)
    TextView productMonthSaleTv;
    @Bind(R.id.product_real_money_tv)
    TextView productRealMoneyTv;
    @Bind(R.id.product_should_money_tv)
    TextView productShouldMoneyTv;
    @Bind(R.id.product_add_iv)
    ImageView productAddIv;
    @Bind(R.id.product_relative)
    RelativeLayout productRelative;

    private View convertView;
    private Context mContext;
    private int mPositon;
    private ProductFragmentPresenter mPresenter;

    public ProductFragmentCell(View itemView, ViewGroup parent, ProductFragmentPresenter presenter) {
        super(itemView);

        convertView = itemView;
        mContext = parent.getContext();
        mPresenter = presenter;
        ButterKnife.bind(this, itemView);

        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias, so
        // every text later put in productShouldMoneyTv is drawn crossed out.
        TextPaint tp = productShouldMoneyTv.getPaint();
        tp.setAntiAlias(true);// 设置画笔的锯齿效果
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    public void wrapData(final Product product, final Shop shop, int position) {

        mPositon = position;
        // Cleared first because holders are reused: otherwise a row whose product has equal prices
        // would still show the previous product's crossed-out price.
        productShouldMoneyTv.setText("");

        // Listeners are set again on every bind so the anonymous classes capture this call's
        // product, not one from an earlier bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToProduct(mContext,product.getProductNo());
            }
        });

        productRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppFuncs.isLoggedIn(mContext)) {
                    AppFuncs.goToLoginActivity(mContext);
                } else {
                    SelectVariant selectVariant = new SelectVariant(mContext,mPresenter);
                    // Any non-null variants list, even an empty one, leads to the options popup.
                    if (product.getVariants() != null) {
                        selectVariant.showOptionsPop(v,product);
                    } else {
                        selectVariant.addToCartAndstartAnimotion(v,product,"1",null);
                    }
                }
            }
        });
        // An empty or null image list gets the empty picture, not the previous one of a recycled
        // row.
        if (product.getImageUrlList()!=null&&product.getImageUrlList().size()>0) {
            ComFuncs.setWebImage(mContext,productPicIv,product.getImageUrlList().get(0));
        } else {
            ComFuncs.setWebImage(mContext,productPicIv,null);
        }
        // String concatenation turns a null name or spec into the literal text "null".
        productNameTv.setText(product.getName()+ " " +product.getSpec());
        productMonthSaleTv.setText("月售  "+product.getBoughtNo());
        productRealMoneyTv.setText("￥"+product.getPrice());
        // Only a differing origin price is shown: price 8 with origin 10 shows ￥10 crossed out,
        // while 10 and 10 leave the text cleared above.
        if (product.getPrice()!=product.getOriginPrice()) {
            productShouldMoneyTv.setText("￥"+product.getOriginPrice());
        }

    }

}
