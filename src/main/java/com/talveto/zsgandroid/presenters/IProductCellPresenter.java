/*
 * Lets a product cell keep its chosen variant id and count as strings, and add a product to the
 * cart with a CartAddedCallback that has a no-argument onCartAdded.
 */
package com.talveto.zsgandroid.presenters;

import com.talveto.zsgandroid.models.Product;

public interface IProductCellPresenter {

    interface CartAddedCallback {
        void onCartAdded();
    }

    void setProductVariantId(String productVariantId);

    String getProductVariantId();

    void setNum(String num);

    String getNum();

    void addToCart(Product product, String num, String productVariantId, CartAddedCallback callback);

}
