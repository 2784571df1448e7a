// Stand-in for NativeLogger's NLogger: writes to android.util.Log.
package cn.jesse.nativelogger;

import android.util.Log;

public class NLogger {

    private NLogger() {
    }

    /** Logs msg at error level; a null tag or message is logged as "null". */
    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
