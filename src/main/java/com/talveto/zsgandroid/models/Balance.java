package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

public class Balance implements ILocalModel {
    /** 1 recharge, 2 purchase, 3 refund to balance, 4 withdrawal */
    private int type;
    private double value;
    private int orderId;
    private OrderInfo orderInfo;
    private String createdTime;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public int getOrderId() {
        return orderId;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
