// Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder): the address of a point, read from an
// android.location.Address (admin area, locality, sub-locality, thoroughfare, feature name).
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final List<RegeocodeRoad> roads = new ArrayList<>();
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(Address address) {
        province = text(address.getAdminArea());
        city = text(address.getLocality());
        district = text(address.getSubLocality());
        // a point with no road or place of interest nearby has none
        if (address.getThoroughfare() != null) {
            roads.add(new RegeocodeRoad(address.getThoroughfare()));
        }
        if (address.getFeatureName() != null) {
            pois.add(new PoiItem(address.getFeatureName()));
        }
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
