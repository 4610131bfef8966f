/*
 * Connects the eight views of a cart product row (avatar, title, specification, price, add and
 * remove icons, count and delete button) to the matching fields of a CartProductCell, and clears
 * them on unbind.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class CartProductCell$$ViewBinder<T extends CartProductCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast to the field's declared type. The quoted field
    // name appears in the error if the id is missing or the view has another type, for example if
    // cart_product_delete_btn were not a Button.
    view = finder.findRequiredView(source, R.id.cart_product_avatar, "field 'cartProductAvatar'");
    target.cartProductAvatar = finder.castView(view, R.id.cart_product_avatar, "field 'cartProductAvatar'");
    view = finder.findRequiredView(source, R.id.cart_product_title_tv, "field 'cartProductTitleTv'");
    target.cartProductTitleTv = finder.castView(view, R.id.cart_product_title_tv, "field 'cartProductTitleTv'");
    view = finder.findRequiredView(source, R.id.cart_product_specification_tv, "field 'cartProductSpecificationTv'");
    target.cartProductSpecificationTv = finder.castView(view, R.id.cart_product_specification_tv, "field 'cartProductSpecificationTv'");
    view = finder.findRequiredView(source, R.id.cart_product_price, "field 'cartProductPrice'");
    target.cartProductPrice = finder.castView(view, R.id.cart_product_price, "field 'cartProductPrice'");
    view = finder.findRequiredView(source, R.id.cart_product_add_img, "field 'cartProductAddImg'");
    target.cartProductAddImg = finder.castView(view, R.id.cart_product_add_img, "field 'cartProductAddImg'");
    view = finder.findRequiredView(source, R.id.cart_product_num_tv, "field 'cartProductNumTv'");
    target.cartProductNumTv = finder.castView(view, R.id.cart_product_num_tv, "field 'cartProductNumTv'");
    view = finder.findRequiredView(source, R.id.cart_product_remove_img, "field 'cartProductRemoveImg'");
    target.cartProductRemoveImg = finder.castView(view, R.id.cart_product_remove_img, "field 'cartProductRemoveImg'");
    view = finder.findRequiredView(source, R.id.cart_product_delete_btn, "field 'cartProductDeleteBtn'");
    target.cartProductDeleteBtn = finder.castView(view, R.id.cart_product_delete_btn, "field 'cartProductDeleteBtn'");
  }

  @Override
  public void unbind(T target) {
    // After unbind all eight fields are null, so wrapData must not run on the holder until bind
    // has run again.
    target.cartProductAvatar = null;
    target.cartProductTitleTv = null;
    target.cartProductSpecificationTv = null;
    target.cartProductPrice = null;
    target.cartProductAddImg = null;
    target.cartProductNumTv = null;
    target.cartProductRemoveImg = null;
    target.cartProductDeleteBtn = null;
  }
}
