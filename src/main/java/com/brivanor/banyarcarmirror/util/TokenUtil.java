package com.brivanor.banyarcarmirror.util;

import android.content.Context;

import com.brivanor.banyarcarmirror.base.MainApplication;

/**
 * The tokens and the order id that requests carry.
 */
public class TokenUtil {

    /**
     * The app's access token, kept in the "token" preferences.
     */
    public static String getToken() {
        return SharedPreferencesUtil.getInstance(MainApplication.getInstance(), "token").get("access_token");
    }

    /**
     * The current order, saved in the "user" preferences when a rescue is published.
     */
    public static String getOid(Context context) {
        return SharedPreferencesUtil.getInstance(context, "user").get("oid");
    }

    public static String getUserToken(Context context) {
        return SharedPreferencesUtil.getInstance(context, "user").get("user_token");
    }
}
