/*
 * Both methods split a "lng,lat" string at the comma and return a new "lng,lat" string, longitude
 * first. gaodeToBaidu runs the steps of baiduToGaode in reverse order with the signs flipped. Null
 * or empty input comes back as it is. A point with no comma throws, and so does a part that is not
 * a number.
 */
package com.brivanor.banyarcarmirror.map;

import android.text.TextUtils;

/**
 * Converts "lng,lat" points between Baidu's BD-09 and AMap's GCJ-02 coordinates.
 */
public class CoodinateCovertor {

    /**
     * Scale for the small sine and cosine corrections, shared by both directions.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static String baiduToGaode(String point) {
        if (TextUtils.isEmpty(point)) {
            return point;
        }
        String[] lngLat = point.split(",");
        // The offsets come off before the polar form is taken; gaodeToBaidu adds them back after
        // it.
        double x = Double.parseDouble(lngLat[0]) - 0.0065;
        double y = Double.parseDouble(lngLat[1]) - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return z * Math.cos(theta) + "," + z * Math.sin(theta);
    }

    public static String gaodeToBaidu(String point) {
        if (TextUtils.isEmpty(point)) {
            return point;
        }
        String[] lngLat = point.split(",");
        double x = Double.parseDouble(lngLat[0]);
        double y = Double.parseDouble(lngLat[1]);
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return (z * Math.cos(theta) + 0.0065) + "," + (z * Math.sin(theta) + 0.006);
    }
}
