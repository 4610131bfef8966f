package com.talveto.zsgandroid.models;

public class CustomerCategory {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
