package com.talveto.zsgandroid.models.local;

import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.Variants;

import java.util.List;

/**
 * A cart row: 3 address, 4 shop header, 5 product, 6 shop footer with the total.
 */
public class CartItemLocal implements ILocalModel {

    private int type;
    private Shop shop;
    private Product product;
    private Address address;
    private String specificationId;
    private String specification;
    private int num;
    private boolean editMode;
    private double sumValue;

    public CartItemLocal(int type) {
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

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Address getAddress() {
        return address;
    }

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public double getSumValue() {
        return sumValue;
    }

    public void setSumValue(double sumValue) {
        this.sumValue = sumValue;
    }

    /**
     * The unit price of the line: the price of the chosen variant (the first of the cart
     * product's variants, as the specification is), else the product's price.
     */
    public double getProductPrice() {
        if (product == null) {
            return 0;
        }
        List<Variants> variants = product.getVariants();
        if (variants != null && variants.size() != 0) {
            return variants.get(0).getPrice();
        }
        return product.getPrice();
    }
}
