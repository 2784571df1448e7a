/*
 * Holds one DrivePath with its two end points, turned into map LatLng once in the constructor.
 * addToMap puts a start marker, an end marker and one polyline on the AMap, and keeps them so that
 * removeFromMap can take them off again. zoomToSpan fits the camera to both ends and every path
 * point. setIsColorfulline has to come before addToMap, since the colour is read only while the
 * line is built.
 */
package com.brivanor.banyarcarmirror.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: a marker at each end and the path's line.
 */
public class DrivingRouteOverlay {

    private Context context;
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng start;
    private LatLng target;
    private boolean colorfulLine;
    /**
     * Filled by addToMap; removeFromMap removes each marker from the map and then empties the
     * list.
     */
    private List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    /**
     * throughPointList is not kept, so the drawn line follows only the path's own points.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint target, List<LatLonPoint> throughPointList) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = path;
        this.start = toLatLng(start);
        this.target = toLatLng(target);
    }

    /**
     * The route here runs straight from end to end, with no nodes between to mark.
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    /**
     * A colourful line is drawn green, a plain one blue.
     */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Null when addToMap has not run since the last removal, so a second removeFromMap does
        // nothing more.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_recuseposi))));
        markers.add(aMap.addMarker(new MarkerOptions().position(target)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.driver))));
        List<LatLng> points = new ArrayList<>();
        for (LatLonPoint point : drivePath.getPolyline()) {
            points.add(toLatLng(point));
        }
        // The width is 6 dp in pixels: at density 3.0 that is (int)(6 × 3 + 0.5) = 18 px.
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points)
                .width(DisplayUtil.dip2px(context, 6))
                .color(colorfulLine ? Color.rgb(0, 170, 80) : Color.rgb(40, 120, 255)));
    }

    /**
     * Moves the camera so that the whole route shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(start).include(target);
        for (LatLonPoint point : drivePath.getPolyline()) {
            builder.include(toLatLng(point));
        }
        // The bounds are padded by 50 dp, turned into pixels the same way as the line width.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(context, 50)));
    }

    /**
     * Both types hold latitude and longitude, so the values carry over unchanged.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
