package com.brivanor.banyarcarmirror.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one preferences file per name ("user", "token", "socket", ...).
 */
public class SharedPreferencesUtil {

    private SharedPreferences preferences;

    private SharedPreferencesUtil(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context, String name) {
        return new SharedPreferencesUtil(context, name);
    }

    /**
     * "" when the key was never saved or was cleared.
     */
    public String get(String key) {
        return preferences.getString(key, "");
    }

    public SharedPreferencesUtil saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
        return this;
    }

    public void clear(String key) {
        preferences.edit().remove(key).commit();
    }
}
