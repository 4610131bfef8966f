package com.talveto.zsgandroid.models;

public class Evaluate {
    private Product product;
    private Customer customer;
    private String createdTime;
    /** minutes */
    private int deliverTime;
    private double points;
    private String content;

    public Product getProduct() {
        return product;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getDeliverTime() {
        return deliverTime;
    }

    public double getPoints() {
        return points;
    }

    public String getContent() {
        return content;
    }
}
