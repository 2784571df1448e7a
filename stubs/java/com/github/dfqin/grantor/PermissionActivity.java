// Stand-in for Grantor's PermissionActivity: the small screen that asks the platform for the permissions, hands its
// answer to the waiting PermissionListener and finishes.
package com.github.dfqin.grantor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    static final String PERMISSIONS = "permission";
    static final String KEY = "key";
    private static final int REQUEST_CODE = 64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        PermissionListener listener = PermissionsUtil.fetchListener(getIntent().getStringExtra(KEY));
        if (listener != null) {
            if (refused.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(refused.toArray(new String[0]));
            }
        }
        finish();
    }
}
