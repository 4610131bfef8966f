package com.talveto.zsgandroid.models;

import java.util.List;

/**
 * One shop of the cart: productArr and numArr are index-aligned (numArr[i] units of productArr[i]).
 */
public class CartShop {
    private Shop shop;
    private List<Product> productArr;
    private List<Integer> numArr;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<Product> getProductArr() {
        return productArr;
    }

    public void setProductArr(List<Product> productArr) {
        this.productArr = productArr;
    }

    public List<Integer> getNumArr() {
        return numArr;
    }

    public void setNumArr(List<Integer> numArr) {
        this.numArr = numArr;
    }

    /**
     * The number of units of this shop in the cart, the sum of numArr, so it follows every change
     * of a line's count.
     */
    public int getProductSize() {
        int size = 0;
        if (numArr != null) {
            for (Integer num : numArr) {
                if (num != null) {
                    size += num;
                }
            }
        }
        return size;
    }
}
