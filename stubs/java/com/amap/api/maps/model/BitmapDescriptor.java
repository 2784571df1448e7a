// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): an icon, kept as its resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
