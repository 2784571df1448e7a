// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding handed on to the
// platform's android.location.Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;

public class GeocodeSearch {

    /** The coordinate type of AMap (GCJ-02). */
    public static final String AMAP = "autonavi";

    private static final String TAG = "GeocodeSearch";
    private static final int SUCCESS = 1000;
    private static final int UNKNOWN_ERROR = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper with onRegeocodeSearched(result, 1000), or with (null, 1900) when the Geocoder
     * has no address for the point.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final LatLonPoint point = query.point;
        // Only the query's point is sent, and to the platform Geocoder; AMap's GeocodeSearch asks
        // its own web service, and every failure here gives 1900 rather than AMap's specific error
        // codes.
        PlatformGeocoder.lookup(context, point.getLatitude(), point.getLongitude(), new PlatformGeocoder.Callback() {
            @Override
            public void onAddress(Address address) {
                OnGeocodeSearchListener current = listener;
                if (address == null) {
                    Log.w(TAG, "no address for " + point);
                    if (current != null) {
                        current.onRegeocodeSearched(null, UNKNOWN_ERROR);
                    }
                    return;
                }
                if (current != null) {
                    current.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), SUCCESS);
                }
            }
        });
    }
}
