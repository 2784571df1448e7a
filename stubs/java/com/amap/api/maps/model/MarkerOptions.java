// Stand-in for AMap's MarkerOptions (com.amap.api.maps.model): what a new marker looks like.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {

    LatLng position;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    boolean draggable;
    // the default anchor is the bottom centre of the icon
    float anchorU = 0.5f;
    float anchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
        return this;
    }

    /** Several icons: the marker shows them in turn (an animated marker). */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : new ArrayList<>(icons);
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
