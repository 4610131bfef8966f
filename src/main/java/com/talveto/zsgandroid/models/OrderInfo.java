package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

import java.util.List;

public class OrderInfo implements ILocalModel {
    private String orderNo;
    private Shop shop;
    private List<ProductCache> products;
    private double realPay;
    /** 1 paid, 2 refund requested, 3 refunded, 4 refund failed, 5 finished, 6 evaluated, 7 closed */
    private int clientOrderStatus;
    private String clientOrderStatusDesc;
    private String verifyQrcode;
    private int isWithdraw;

    public String getOrderNo() {
        return orderNo;
    }

    public Shop getShop() {
        return shop;
    }

    public List<ProductCache> getProducts() {
        return products;
    }

    public double getRealPay() {
        return realPay;
    }

    public int getClientOrderStatus() {
        return clientOrderStatus;
    }

    public String getClientOrderStatusDesc() {
        return clientOrderStatusDesc;
    }

    public String getVerifyQrcode() {
        return verifyQrcode;
    }

    public int getIsWithdraw() {
        return isWithdraw;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }
}
