package com.talveto.zsgandroid.models;

import com.talveto.zsgandroid.models.local.ILocalModel;

public class Address implements ILocalModel {
    private int areaId;
    private String province;
    private String city;
    private String street;
    private String description;
    private String telephone;
    private double lat;
    private double lng;
    private int locType;

    public int getAreaId() {
        return areaId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDescription() {
        return description;
    }

    public String getTelephone() {
        return telephone;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }
}
