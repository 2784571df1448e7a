// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how the map's own-position dot looks.
package com.amap.api.maps.model;

/**
 * Values set here sit in private fields with no getters, so nothing reads them, unlike AMap's
 * MyLocationStyle.
 */
public final class MyLocationStyle {

    /** Shows the position once, without following it. */
    public static final int LOCATION_TYPE_SHOW = 0;

    private BitmapDescriptor icon;
    private int type = LOCATION_TYPE_SHOW;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
