// Stand-in for AMap's Circle (com.amap.api.maps.model): a circle drawn on an AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Object> overlays;
    private final LatLng center;
    private double radius;

    /** Made by AMap.addCircle; {@code overlays} is the map's overlay list the circle sits in. */
    public Circle(CircleOptions options, List<Object> overlays) {
        this.overlays = overlays;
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

    public void remove() {
        overlays.remove(this);
    }
}
