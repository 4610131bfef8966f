package com.talveto.zsgandroid.models;

import java.util.List;

public class PageElement {
    /** 1 banner, 2 shop list, 3 product list, 4 title, 5 scrolling image */
    private int type;
    /** banners in the row, 1 to 4 */
    private int bannerSize;
    private String image;
    /** JSON object text with an int "type", as Area.adActionJson */
    private String actionJson;
    private String title;
    private List<Shop> shopList;
    private List<Product> productList;
    private String productCategoryGuid;
    private boolean isPinProduct;

    public int getType() {
        return type;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    public String getImage() {
        return image;
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getTitle() {
        return title;
    }

    public List<Shop> getShopList() {
        return shopList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public String getProductCategoryGuid() {
        return productCategoryGuid;
    }

    public boolean isIsPinProduct() {
        return isPinProduct;
    }
}
