/*
 * Stand-in for the Baidu location SDK's Address (not served): the street parts of a fix, taken
 * from android.location.Geocoder by LocationClient.
 */
package com.baidu.location;

public class Address {
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String district, String street, String streetNumber) {
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
