/*
 * Stand-in for the Baidu location SDK's BDLocation (not served): one fix as LocationClient reports
 * it. Location types as Baidu numbers them: 61 a GPS fix, 161 a network fix, 167 no fix.
 */
package com.baidu.location;

public class BDLocation {
    static final int TypeGpsLocation = 61;
    static final int TypeNetWorkLocation = 161;
    static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, Address address, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null when the option did not ask for the address or none was found.
     */
    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
