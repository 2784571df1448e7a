// Stand-in for AMap's AMapLocation (com.amap.api.location): a position fix with its address.
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;

    AMapLocation(double latitude, double longitude, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The full address; "" when none is known. */
    public String getAddress() {
        return address;
    }

    /** The city; "" when none is known. */
    public String getCity() {
        return city;
    }
}
