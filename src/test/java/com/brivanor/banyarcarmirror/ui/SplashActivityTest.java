/*
 * Checks the splash screen's permission prompt and its delayed start of the home screen. Before
 * each test the three permissions are denied, so the splash always opens the permission library's
 * prompt. answerPrompt then grants only the permissions given and feeds the matching results back.
 * The tests then advance the clock and check whether home was started and what deep-link data it
 * received.
 */
package com.brivanor.banyarcarmirror.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brivanor.banyarcarmirror.AppTest;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * The prompt must request exactly these three permissions in this order, because answerPrompt
     * compares the arrays element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};

    @Before
    public void freshInstall() {
        // Denying every permission makes each test begin as a fresh install, so the splash has to
        // ask.
        shadowOf(app).denyPermissions(PERMISSIONS);
    }

    /** The user answers the prompt the splash opened: grants those given, refuses the rest. */
    private void answerPrompt(String... granted) {
        PermissionActivity prompt = (PermissionActivity) next();
        assertEquals("the platform is asked", PackageManager.ACTION_REQUEST_PERMISSIONS, startedIntent().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        shadowOf(app).grantPermissions(granted);
        // Builds one result per requested permission: GRANTED if it is in the granted list, DENIED
        // if not. Granting the first two leaves RECORD_AUDIO denied.
        int[] results = new int[PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(PERMISSIONS[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The results are passed to the prompt by hand, and it must then finish.
        prompt.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, results);
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void grantedAtThePromptOpensHomeWithTheDeepLinkAfterTwoSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setData(Uri.parse("banyar://rescue?userId=7&orderType=2&carType=Heavy&carNumber=B12345"));
        SplashActivity splash = launch(SplashActivity.class, launch);
        answerPrompt(PERMISSIONS);
        // At 1900 ms nothing has been started yet; after 100 ms more, at 2000 ms, home opens.
        idleFor(1900);
        assertNull(startedIntent());
        idleFor(100);
        MainActivity main = (MainActivity) next();
        assertEquals("7", main.getIntent().getStringExtra("userId"));
        assertEquals("B12345", main.getIntent().getStringExtra("carNumber"));
        // With orderType=2 in the link, home opens with the tyre button selected.
        assertTrue(main.findViewById(com.brivanor.banyarcarmirror.R.id.bt_tyre).isSelected());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedAtThePromptFinishesWithoutHome() {
        SplashActivity splash = launch(SplashActivity.class);
        // Only RECORD_AUDIO is refused, and that one refusal is enough for the splash to finish
        // without opening home.
        answerPrompt(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        idleFor(3000);
        assertTrue(splash.isFinishing());
        assertNull(startedIntent());
    }

    @Test
    public void secondLauncherStartJustFinishes() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch);
        // Set before setup so that onCreate already sees the splash as not being the task root; it
        // then finishes without starting anything.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.setup().get();
        idleFor(3000);
        assertTrue(splash.isFinishing());
        assertNull(startedIntent());
    }
}
