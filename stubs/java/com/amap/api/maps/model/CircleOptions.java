// Stand-in for AMap's CircleOptions (com.amap.api.maps.model): what a new circle looks like.
package com.amap.api.maps.model;

/**
 * Stroke colour, fill colour and width are only stored here; Circle reads just the centre and
 * radius.
 */
public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor;
    int fillColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
