/*
 * Plain data holder that Gson fills from JSON, with each field bound to the key named in its
 * @SerializedName annotation. It describes one purchasable option of a product: its price, stock,
 * sold count, group-buy prices, timestamps and an integer validity flag. Each field has a getter
 * and setter that read or write it directly.
 */
package com.talveto.zsgandroid.models;

import com.google.gson.annotations.SerializedName;

/**
 * 商品属性
 */
public class Variants {

    /**
     * Keys are matched exactly as written, so renaming a Java field keeps parsing intact, but
     * changing an annotation string stops that value from being filled.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("variantOptions")
    private String variantOptions;
    @SerializedName("price")
    private double price;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("boughtNo")
    private int boughtNo;
    @SerializedName("productId")
    private int productId;
    @SerializedName("pinPrice")
    private double pinPrice;
    @SerializedName("pinPriceOrigin")
    private double pinPriceOrigin;
    /**
     * Both timestamps are kept as the raw strings received; nothing here parses them.
     */
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("updatedTime")
    private String updatedTime;
    @SerializedName("isValid")
    private int isValid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVariantOptions() {
        return variantOptions;
    }

    public void setVariantOptions(String variantOptions) {
        this.variantOptions = variantOptions;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getBoughtNo() {
        return boughtNo;
    }

    public void setBoughtNo(int boughtNo) {
        this.boughtNo = boughtNo;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * The return type is Object, so the double field is autoboxed to a Double and callers must
     * cast or unbox it, while setPinPrice still takes a primitive.
     */
    public Object getPinPrice() {
        return pinPrice;
    }

    public void setPinPrice(double pinPrice) {
        this.pinPrice = pinPrice;
    }

    public double getPinPriceOrigin() {
        return pinPriceOrigin;
    }

    public void setPinPriceOrigin(double pinPriceOrigin) {
        this.pinPriceOrigin = pinPriceOrigin;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
}
