// Stand-in for Grantor's PermissionsUtil: checks the platform's permissions and, for those not held, asks the user
// through PermissionActivity.
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

public class PermissionsUtil {

    private static final Map<String, PermissionListener> listeners = new HashMap<String, PermissionListener>();
    private static int requests;

    private PermissionsUtil() {
    }

    /** True when the platform grants every one of the permissions to this process. */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens PermissionActivity, which asks the user and answers: granted when all are granted, else denied with
     * those refused.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        String key = String.valueOf(++requests);
        listeners.put(key, listener);
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.PERMISSIONS, permissions)
                .putExtra(PermissionActivity.KEY, key));
    }

    /** The listener waiting under key, handed out once. */
    static PermissionListener fetchListener(String key) {
        return listeners.remove(key);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
