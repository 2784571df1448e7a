/*
 * Checks day and night theming as the mirror switches it: a system property followed by a
 * configuration change. switchTheme sets the property and then sends a copied configuration with
 * the chosen uiMode. resolve and assertBackground read what a theme attribute points to and
 * compare it with the resource a view's drawable or colour was built from. Config.isNight records
 * the current mode and is checked after each switch.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThemeTest extends AppTest {

    /** The mirror's theme switch: the property changes, then a configuration change with uiMode 0xffff. */
    private static void switchTheme(Activity screen, String theme, int uiMode) {
        // The property is written before the configuration change so that the screen reads the new
        // theme when it handles the change.
        ShadowSystemProperties.override("persist.sys.theme", theme);
        // Works on a copy so that the screen's own configuration object is not changed directly.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.uiMode = uiMode;
        screen.onConfigurationChanged(config);
    }

    private static int resolve(Activity screen, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so resourceId is the final drawable or colour the
        // attribute points to. The call must succeed for the attribute to count as defined.
        assertTrue(screen.getTheme().resolveAttribute(attr, value, true));
        return value.resourceId;
    }

    private static void assertBackground(Activity screen, int viewId, int attr) {
        View view = screen.findViewById(viewId);
        // The view's background must have been created from the resource the attribute resolves
        // to. The view's entry name is used as the failure message.
        assertEquals(screen.getResources().getResourceEntryName(viewId),
                resolve(screen, attr), shadowOf(view.getBackground()).getCreatedFromResId());
    }

    @Test
    public void nightAtStartThenEachHomeViewTakesItsOwnDayAttribute() {
        // The "default" theme value starts the app in night mode, with the night map type.
        ShadowSystemProperties.override("persist.sys.theme", "default");
        MainActivity main = launch(MainActivity.class);
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        assertTrue(Config.isNight);
        assertEquals(AMap.MAP_TYPE_NIGHT, map.getMapType());

        // A normal day uiMode with the new property does not switch the theme. Only uiMode 0xffff
        // does.
        switchTheme(main, "ijidou", Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_NO);
        assertTrue("only uiMode 0xffff switches", Config.isNight);

        switchTheme(main, "ijidou", 0xffff);
        assertFalse(Config.isNight);
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        // In day mode the type background resolves to something other than the night selector, so
        // the later checks are not comparing night resources.
        assertNotEquals(resolve(main, R.attr.home_resuce_type_bg), R.drawable.home_type_night_selector);
        int[][] backgrounds = {
                {R.id.linear_left, R.attr.home_bg},
                {R.id.bt_trailer, R.attr.home_resuce_type_bg},
                {R.id.bt_tyre, R.attr.home_resuce_type_bg},
                {R.id.bt_oil, R.attr.home_resuce_type_bg},
                {R.id.bt_water, R.attr.home_resuce_type_bg},
                {R.id.bt_dilemma, R.attr.home_resuce_type_bg},
                {R.id.real_money, R.attr.home_money_rule_bg},
                {R.id.iv_order, R.attr.home_order_bg},
                {R.id.iv_location, R.attr.home_location},
                {R.id.real_release, R.attr.home_release}};
        for (int[] pair : backgrounds) {
            assertBackground(main, pair[0], pair[1]);
        }
        int[][] textColours = {
                {R.id.bt_tyre, R.attr.home_resuce_type_text_color},
                {R.id.bt_oil, R.attr.home_resuce_type_text_color},
                {R.id.bt_water, R.attr.home_resuce_type_text_color},
                {R.id.bt_dilemma, R.attr.home_resuce_type_text_color},
                {R.id.tv_money_tips, R.attr.home_resuce_type_tips_text_color}};
        for (int[] pair : textColours) {
            assertEquals(main.getResources().getResourceEntryName(pair[0]),
                    main.getResources().getColor(resolve(main, pair[1])),
                    ((TextView) main.findViewById(pair[0])).getCurrentTextColor());
        }
        // the selected type keeps its white text
        assertEquals(main.getResources().getColor(R.color.white),
                ((TextView) main.findViewById(R.id.bt_trailer)).getCurrentTextColor());
    }

    @Test
    public void releasePhoneRowTakesItsOwnAttribute() {
        // Starts in day mode, then switches the release screen to "default", which turns night
        // mode on.
        ShadowSystemProperties.override("persist.sys.theme", "ijidou");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.bt_release).performClick();
        ReleaseActivity release = (ReleaseActivity) next();

        switchTheme(release, "default", 0xffff);
        assertTrue(Config.isNight);
        assertBackground(release, R.id.real_phone, R.attr.release_f2_shape);
        assertBackground(release, R.id.real_root, R.attr.view_root_bg);
    }
}
