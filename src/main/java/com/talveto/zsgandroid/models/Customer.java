package com.talveto.zsgandroid.models;

public class Customer {
    private String uuid;
    private String username;
    private String telephone;
    private double balance;

    /**
     * The customer's identity token, sent back in the uuid cookie.
     */
    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getTelephone() {
        return telephone;
    }

    public double getBalance() {
        return balance;
    }
}
