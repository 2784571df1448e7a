// Stand-in for Grantor's PermissionListener: the answer to a permission request.
package com.github.dfqin.grantor;

import android.support.annotation.NonNull;

public interface PermissionListener {

    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
