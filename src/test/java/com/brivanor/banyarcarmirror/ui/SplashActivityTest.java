package com.brivanor.banyarcarmirror.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.brivanor.banyarcarmirror.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void grantedOpensHomeWithTheDeepLinkAfterTwoSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setData(Uri.parse("banyar://rescue?userId=7&orderType=2&carType=Heavy&carNumber=B12345"));
        SplashActivity splash = launch(SplashActivity.class, launch);
        idleFor(1900);
        assertNull(startedIntent());
        idleFor(100);
        MainActivity main = (MainActivity) next();
        assertEquals("7", main.getIntent().getStringExtra("userId"));
        assertEquals("B12345", main.getIntent().getStringExtra("carNumber"));
        assertTrue(main.findViewById(com.brivanor.banyarcarmirror.R.id.bt_tyre).isSelected());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedFinishesWithoutHome() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(3000);
        assertTrue(splash.isFinishing());
        assertNull(startedIntent());
    }

    @Test
    public void secondLauncherStartJustFinishes() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch);
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.setup().get();
        idleFor(3000);
        assertTrue(splash.isFinishing());
        assertNull(startedIntent());
    }
}
