/*
 * getLocationUtil builds a client on the application context, and startLocation begins the
 * request. The first fix that arrives stops the client and stores its city through
 * LocationSharedPreferences when the city is non-empty. That fix then goes to the callback, if one
 * is set.
 */
package com.brivanor.banyarcarmirror.map;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Asks for one location fix, saves its city and hands the fix to the callback.
 */
public class LocationUtil implements AMapLocationListener {

    private Context context;
    private AMapLocationClient client;
    private OnLocationCallback callback;

    private LocationUtil(Context context) {
        // The client and the later preference write both use this context rather than the
        // caller's.
        this.context = context.getApplicationContext();
        client = new AMapLocationClient(this.context);
        client.setLocationListener(this);
    }

    public static LocationUtil getLocationUtil(Context context) {
        return new LocationUtil(context);
    }

    public LocationUtil startLocation() {
        client.startLocation();
        return this;
    }

    /**
     * Set this before the fix arrives: a fix that comes first is not repeated, since the client
     * stops on it.
     */
    public void setLocationCallBack(OnLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopping on the first fix means one startLocation gives at most one result.
        client.stopLocation();
        if (!TextUtils.isEmpty(location.getCity())) {
            LocationSharedPreferences.getInstance(context).saveCity(location.getCity());
        }
        if (callback != null) {
            callback.success(location);
        }
    }

    public interface OnLocationCallback {
        void success(AMapLocation amapLocation);
    }
}
