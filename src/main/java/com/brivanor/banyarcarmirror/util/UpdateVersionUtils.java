/*
 * Shows an update dialog built from a version reply, through one lazily created instance. Its
 * update button opens the package address with any app that handles a view intent.
 */
package com.brivanor.banyarcarmirror.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivanor.banyarcarmirror.bean.response.VersionBean;

/**
 * Offers a newer version of the app.
 */
public class UpdateVersionUtils {

    private static UpdateVersionUtils instance;

    public static UpdateVersionUtils getInstance() {
        if (instance == null) {
            instance = new UpdateVersionUtils();
        }
        return instance;
    }

    /**
     * Update opens the package's address. A forced update ("Yes") has no cancel and can't be
     * dismissed.
     */
    public void showUpdateDialog(final Activity activity, VersionBean versionBean) {
        final VersionBean.GetVersions version = versionBean.data;
        // Only the exact string "Yes" forces the update; null, "yes" or any other value leaves the
        // dialog cancellable and adds the later button.
        final boolean force = "Yes".equals(version.force_update);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(version.version_subject)
                .setMessage(version.version_content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listener is set after show(), because getButton returns null before then and a
        // listener given to the builder dismisses the dialog after every click; this one keeps a
        // forced dialog open, so updating is the only way on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.version_file_apk)));
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
    }
}
