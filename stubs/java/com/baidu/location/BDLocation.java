// Stand-in for com.baidu.location.BDLocation (Baidu location SDK): plain stand-in, not a rebuild
package com.baidu.location;

/** A position fix in degrees. */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
