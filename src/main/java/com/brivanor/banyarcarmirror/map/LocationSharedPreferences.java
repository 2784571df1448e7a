/*
 * Each getInstance call makes a new wrapper over the preferences named "location". saveCity and
 * getCity share its "city" key.
 */
package com.brivanor.banyarcarmirror.map;

import android.content.Context;

import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;

/**
 * The city of the latest location fix, which the bill-rule requests send.
 */
public class LocationSharedPreferences {

    private SharedPreferencesUtil preferences;

    private LocationSharedPreferences(Context context) {
        preferences = SharedPreferencesUtil.getInstance(context, "location");
    }

    public static LocationSharedPreferences getInstance(Context context) {
        return new LocationSharedPreferences(context);
    }

    public String getCity() {
        return preferences.get("city");
    }

    /**
     * LocationUtil calls this only with a non-empty city, so the last saved city stays until a fix
     * names a new one.
     */
    public void saveCity(String city) {
        preferences.saveString("city", city);
    }
}
