// Stand-in for AMap's Polyline (com.amap.api.maps.model): a line drawn on an AMap.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Object> overlays;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline; {@code overlays} is the map's overlay list the line sits in. */
    public Polyline(PolylineOptions options, List<Object> overlays) {
        this.overlays = overlays;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        overlays.remove(this);
    }
}
