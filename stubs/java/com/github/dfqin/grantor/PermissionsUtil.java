// Stand-in for Grantor's PermissionsUtil: answers from the permissions the platform holds for this process.
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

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
     * Tells the listener at once: granted with all the permissions when all are held, otherwise denied
     * with those not held. (Prompting the user is left to the platform.)
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (listener == null) {
            return;
        }
        if (missing.isEmpty()) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(missing.toArray(new String[0]));
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
