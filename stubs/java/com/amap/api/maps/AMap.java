// Stand-in for AMap's AMap (com.amap.api.maps): the map controller of a MapView. It draws nothing; it keeps
// the camera, the overlays and the map type, and calls the app's listeners.
package com.amap.api.maps;

import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    // markers, circles and polylines in the order they were added
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 10f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapLoadedListener notifiedLoadedListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition moved = update.move.apply(camera, this);
        camera = new CameraPosition(moved.target, clampZoom(moved.zoom));
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(camera);
            listener.onCameraChangeFinish(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** The listener is called once, after the map view has been laid out. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        notifyLoadedSoon();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        overlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, overlays);
        overlays.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle and line. */
    public void clear() {
        overlays.clear();
    }

    /**
     * Every marker on the map is returned here, whatever the camera shows, while AMap returns only
     * the markers within the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Only stored: no location is started and no own-position dot is drawn, unlike AMap, which
     * does both when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // --- used by MapView and CameraUpdateFactory ---

    void notifyLoadedSoon() {
        if (mapView.isMapLaidOut() && mapLoadedListener != null && mapLoadedListener != notifiedLoadedListener) {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    OnMapLoadedListener listener = mapLoadedListener;
                    if (!mapView.isMapDestroyed() && listener != null && listener != notifiedLoadedListener) {
                        notifiedLoadedListener = listener;
                        listener.onMapLoaded();
                    }
                }
            });
        }
    }

    /**
     * The largest zoom at which a span fits the view: {@code lngFraction} and {@code yFraction} are the span's
     * share of the world's width and (Mercator) height.
     */
    float zoomToFit(double lngFraction, double yFraction, int padding) {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels;
        float density = metrics.density > 0 ? metrics.density : 1f;
        double availableWidth = Math.max(1, width - 2 * padding) / density;
        double availableHeight = Math.max(1, height - 2 * padding) / density;
        double zoom = MAX_ZOOM;
        if (lngFraction > 0) {
            zoom = Math.min(zoom, log2(availableWidth / (TILE_SIZE * lngFraction)));
        }
        if (yFraction > 0) {
            zoom = Math.min(zoom, log2(availableHeight / (TILE_SIZE * yFraction)));
        }
        return (float) zoom;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
