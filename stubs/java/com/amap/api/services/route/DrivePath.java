// Stand-in for AMap's DrivePath (com.amap.api.services.route): a driving path, here the straight line from the
// start to the target.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {

    private final List<LatLonPoint> polyline;

    DrivePath(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return new ArrayList<>(polyline);
    }
}
