// Not part of AMap: the helper through which the AMap stand-ins (location, reverse geocoding) ask the platform's
// android.location.Geocoder for the address of a point. One Geocoder serves the whole application; under
// Robolectric a test gives addresses with shadowOf(PlatformGeocoder.get(context)).setFromLocation(list).
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public final class PlatformGeocoder {

    private static final String TAG = "PlatformGeocoder";

    /** Gets the address found for a point, or null when the Geocoder has none; called on the main thread. */
    public interface Callback {
        void onAddress(Address address);
    }

    private static Context owner;
    private static Geocoder geocoder;

    private PlatformGeocoder() {
    }

    /** The application's Geocoder (a new application gets a new one). */
    public static synchronized Geocoder get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || owner != app) {
            owner = app;
            geocoder = new Geocoder(app, Locale.CHINA);
        }
        return geocoder;
    }

    /** Looks up the first address of a point and hands it (or null) to the callback, posted on the main looper. */
    public static void lookup(Context context, final double latitude, final double longitude, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Geocoder coder = get(context);
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                coder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        answer(main, callback, addresses);
                    }

                    @Override
                    public void onError(String message) {
                        Log.w(TAG, "no address for " + latitude + "," + longitude + ": " + message);
                        answer(main, callback, null);
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "no address for " + latitude + "," + longitude, e);
                answer(main, callback, null);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = coder.getFromLocation(latitude, longitude, 1);
                    } catch (Exception e) {
                        Log.w(TAG, "no address for " + latitude + "," + longitude, e);
                    }
                    answer(main, callback, addresses);
                }
            }, TAG).start();
        }
    }

    private static void answer(Handler main, final Callback callback, List<Address> addresses) {
        final Address address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onAddress(address);
            }
        });
    }
}
