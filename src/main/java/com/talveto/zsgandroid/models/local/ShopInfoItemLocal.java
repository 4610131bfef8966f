package com.talveto.zsgandroid.models.local;

import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;

import java.util.List;

/**
 * A row of the shop and search lists: 3 shop header, 4 sort bar, 5 up to two products, 6 title.
 */
public class ShopInfoItemLocal implements ILocalModel {

    private int type;
    private Shop shop;
    private List<Product> productList;

    public ShopInfoItemLocal(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
