// Stand-in for AMap's Circle (com.amap.api.maps.model): a circle drawn on an AMap.
package com.amap.api.maps.model;

public final class Circle {

    private final LatLng center;
    private double radius;

    /** Made by AMap.addCircle. */
    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
