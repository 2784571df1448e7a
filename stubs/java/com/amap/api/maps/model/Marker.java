// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker placed on an AMap.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Marker {

    private final List<Object> overlays;
    private LatLng position;
    private final ArrayList<BitmapDescriptor> icons;
    private final float anchorU;
    private final float anchorV;

    /** Made by AMap.addMarker; {@code overlays} is the map's overlay list the marker sits in. */
    public Marker(MarkerOptions options, List<Object> overlays) {
        this.overlays = overlays;
        this.position = options.position;
        this.icons = new ArrayList<>(options.icons);
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** The marker's icons: one, or the frames of an animated marker. */
    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<>(icons);
    }

    public void remove() {
        overlays.remove(this);
    }
}
