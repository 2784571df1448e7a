// Stand-in for AMap's PolylineOptions (com.amap.api.maps.model): what a new line looks like.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Polyline copies only the points; width and colour are never read.
 */
public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
