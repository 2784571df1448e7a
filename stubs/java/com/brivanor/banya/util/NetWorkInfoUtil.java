// Stand-in for the maker's library: whether a network is connected.
package com.brivanor.banya.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkInfoUtil {

    private NetWorkInfoUtil() {
    }

    /** True when the active network is connected. */
    public static boolean isContent(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
