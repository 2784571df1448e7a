// Stand-in for AMap's AMapLocationClient (com.amap.api.location): positions come from the platform's
// LocationManager (last known fix, then updates) and their address from the platform's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.PlatformGeocoder;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    private static final long MIN_TIME_MS = 2000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    // bumped by every start and stop, so fixes of an earlier run are dropped
    private int run;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location, run);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the newest last known fix of the enabled providers to the listener (posted), then every update, until
     * stopLocation.
     */
    public void startLocation() {
        LocationManager manager = locationManager();
        removeUpdates(manager);
        final int current = ++run;
        // A missing LocationManager ends here with only a log, and a provider without permission
        // only logs; no callback follows, unlike AMap, whose listener gets an AMapLocation
        // carrying an error code.
        if (manager == null) {
            Log.w(TAG, "no LocationManager");
            return;
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + provider, e);
            }
        }
        if (newest != null) {
            final Location fix = newest;
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix, current);
                }
            });
        }
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no updates from " + provider, e);
            }
        }
    }

    public void stopLocation() {
        run++;
        removeUpdates(locationManager());
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void removeUpdates(LocationManager manager) {
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private void deliver(Location fix, final int fixRun) {
        if (fixRun != run) {
            return;
        }
        // Coordinates are passed on as the platform gives them, without the conversion to GCJ-02
        // that AMap's own client applies in mainland China.
        final double latitude = fix.getLatitude();
        final double longitude = fix.getLongitude();
        PlatformGeocoder.lookup(context, latitude, longitude, new PlatformGeocoder.Callback() {
            @Override
            public void onAddress(Address address) {
                if (fixRun != run || listener == null) {
                    return;
                }
                String line = "";
                String city = "";
                if (address != null) {
                    if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                        line = address.getAddressLine(0);
                    }
                    if (address.getLocality() != null) {
                        city = address.getLocality();
                    }
                }
                listener.onLocationChanged(new AMapLocation(latitude, longitude, line, city));
            }
        });
    }
}
