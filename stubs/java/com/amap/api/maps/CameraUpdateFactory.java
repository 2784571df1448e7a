// Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps): the camera moves the app makes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, AMap map) {
                return new CameraPosition(current.target, zoom);
            }
        });
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, AMap map) {
                return new CameraPosition(target, current.zoom);
            }
        });
    }

    /** Centres the bounds and takes the largest zoom at which they fit the map view, less the padding (px). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, AMap map) {
                double south = bounds.southwest.latitude;
                double north = bounds.northeast.latitude;
                double west = bounds.southwest.longitude;
                double east = bounds.northeast.longitude;
                double ySouth = mercatorY(south);
                double yNorth = mercatorY(north);
                double centreLat = inverseMercatorY((ySouth + yNorth) / 2);
                LatLng centre = new LatLng(centreLat, (west + east) / 2);
                float zoom = map.zoomToFit((east - west) / 360.0, Math.abs(ySouth - yNorth), padding);
                return new CameraPosition(centre, zoom);
            }
        });
    }

    /** Web-Mercator y of a latitude, 0 at the north edge of the world and 1 at the south edge. */
    static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double inverseMercatorY(double y) {
        return 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
    }
}
