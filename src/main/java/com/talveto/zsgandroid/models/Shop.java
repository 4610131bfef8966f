package com.talveto.zsgandroid.models;

public class Shop {
    private String guid;
    private String name;
    private String image;
    private double avgPoint;
    private int productsNum;
    private int monthSales;
    private double distance;
    private double startShippingPrice;
    private double shippingPrice;
    private double threshold;
    private double subtract;
    private String note;
    /** minutes */
    private int avgDeliverTime;
    /** "HH:mm" */
    private String onTime;
    private String offTime;
    private String location;
    private double lat;
    private double lng;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public double getAvgPoint() {
        return avgPoint;
    }

    public int getProductsNum() {
        return productsNum;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getStartShippingPrice() {
        return startShippingPrice;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public double getThreshold() {
        return threshold;
    }

    public double getSubtract() {
        return subtract;
    }

    public String getNote() {
        return note;
    }

    public int getAvgDeliverTime() {
        return avgDeliverTime;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public String getLocation() {
        return location;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
