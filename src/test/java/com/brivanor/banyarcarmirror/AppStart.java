package com.brivanor.banyarcarmirror;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mirrorserver.MirrorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part and no more. It starts the backend stand-in, lets Robolectric
 * create the app as Android would (MainApplication, then the manifest's launcher activity, with the
 * data URI given as -Duri=...), starts each activity the app asks for, grants at the permission
 * prompt what it asks, as the user does, lets the splash's 2 s pass, and prints the screen in front.
 * Not a test: its name keeps it out of the default run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MirrorServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String uri = System.getProperty("uri", "");
        if (!uri.isEmpty()) {
            launch.setData(Uri.parse(uri));
        }
        List<Activity> screens = new ArrayList<>();
        screens.add(open(launch));
        for (int second = 0; second < 6; second++) {
            for (int step = 0; step < 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    screens.add(open(next));
                }
            }
        }
        Activity front = null;
        for (Activity screen : screens) {
            if (!screen.isFinishing()) {
                front = screen;
            }
        }
        System.out.println("Screen in front: " + (front == null ? "none" : front.getClass().getName()));
        if (front != null) {
            printTexts(front.getWindow().getDecorView());
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        if (activity instanceof PermissionActivity) {
            shadowOf(activity.getApplication()).getNextStartedActivity(); // the platform's own dialog, answered here
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            System.out.println("Permission prompt: the user grants " + Arrays.toString(asked.requestedPermissions));
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
