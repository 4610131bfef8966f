package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

public class ProductEval implements ILocalModel {
    private String content;
    private String createdTime;
    private Customer customer;
    private double points;

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public Customer getCustomer() {
        return customer;
    }

    public double getPoints() {
        return points;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }
}
