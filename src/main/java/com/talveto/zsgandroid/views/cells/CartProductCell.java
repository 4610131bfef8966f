/*
 * Row holder for one cart item. The constructor binds the row's views and keeps the parent's
 * context and an ICartItemPresenter. wrapData fills the row from a CartItemLocal and wires the
 * taps. The avatar and title open the product page, while add, remove and delete pass the row's
 * position to the presenter, which makes the cart changes.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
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
import com.talveto.zsgandroid.models.local.CartItemLocal;
import com.talveto.zsgandroid.presenters.ICartItemPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

public class CartProductCell extends RecyclerView.ViewHolder {

    @Bind(R.id.cart_product_avatar)
    ImageView cartProductAvatar;
    @Bind(R.id.cart_product_title_tv)
    TextView cartProductTitleTv;
    @Bind(R.id.cart_product_specification_tv)
    TextView cartProductSpecificationTv;
    @Bind(R.id.cart_product_price)
    TextView cartProductPrice;
    @Bind(R.id.cart_product_add_img)
    ImageView cartProductAddImg;
    @Bind(R.id.cart_product_num_tv)
    TextView cartProductNumTv;
    @Bind(R.id.cart_product_remove_img)
    ImageView cartProductRemoveImg;
    @Bind(R.id.cart_product_delete_btn)
    Button cartProductDeleteBtn;

    private Context mContext;
    private View convertView;
    private ICartItemPresenter mPresenter;

    public CartProductCell(View itemView, ViewGroup parent, ICartItemPresenter presenter) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        ButterKnife.bind(this,itemView);
        mPresenter = presenter;
    }

    /**
     * The click listeners capture postion, so until the row is bound again they call the presenter
     * with the position given to this call.
     */
    public void wrapData(CartItemLocal cartItemLocal, final int postion){
        final Product product = cartItemLocal.getProduct();
        int num = cartItemLocal.getNum();
        // The text is cleared when there is no specification, so a recycled row does not keep the
        // previous item's specification.
        if (cartItemLocal.getSpecification() != null) {
            cartProductSpecificationTv.setText("(" + cartItemLocal.getSpecification() + ")");
        }else{
            cartProductSpecificationTv.setText("");
        }
        // With no image URLs the avatar gets the empty picture, so a recycled row does not show
        // the previous product's picture.
        if (product.getImageUrlList()!=null && product.getImageUrlList().size()>0) {
            ComFuncs.setWebImage(mContext, cartProductAvatar, product.getImageUrlList().get(0));
        }else{
            ComFuncs.setWebImage(mContext, cartProductAvatar, null);
        }
        // Name and spec are joined with one space, so a name "Apple" and spec "500g" show as
        // "Apple 500g".
        cartProductTitleTv.setText(product.getName() + " " + product.getSpec());
        // Price and count are turned into text by joining them to an empty string.
        cartProductPrice.setText(""+cartItemLocal.getProductPrice());
        cartProductNumTv.setText("" + num);

        // The delete button shows only in edit mode, while add and remove stay wired in both
        // modes.
        if (cartItemLocal.isEditMode()){
            cartProductDeleteBtn.setVisibility(View.VISIBLE);
        }else{
            cartProductDeleteBtn.setVisibility(View.GONE);
        }

        cartProductAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToProduct(mContext,product);
            }
        });

        cartProductTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToProduct(mContext,product);
            }
        });

        cartProductAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addProduct(postion);
            }
        });
        cartProductRemoveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.minusProduct(postion);
            }
        });
        cartProductDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteProduct(postion);
            }
        });
    }
}
