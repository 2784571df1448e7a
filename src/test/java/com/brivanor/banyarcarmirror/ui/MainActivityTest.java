/*
 * Tests the home screen: choosing a rescue type by touch or voice and passing a release request to
 * ReleaseActivity, routing a stored order on start to the wait or rescue screen, the order QR
 * dialog, the mic level icon, the reverse-geocoded address, the map buttons, the version-update
 * dialogs, and screens opened by buttons or by an orderType extra. Most tests first call
 * standInShenzhen so that location and geocoding report the Shenzhen centre and address. home()
 * then waits until that address is shown, so each test starts with the map centre resolved.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlatformGeocoder;
import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * The address the geocoder reports for the map centre.
     */
    private static final String ADDRESS = "福田区深南大道市民中心";

    private MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        TextView address = main.findViewById(R.id.tv_address);
        waitFor("the address of the map centre", () -> address.getText().toString().equals(ADDRESS));
        return main;
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    /**
     * Exactly one of the four type buttons is selected, and its text colour is white.
     */
    private void assertOnlySelected(MainActivity main, int id) {
        for (int other : new int[]{R.id.bt_trailer, R.id.bt_tyre, R.id.bt_oil, R.id.bt_water}) {
            assertEquals(other == id, main.findViewById(other).isSelected());
        }
        assertEquals(app.getResources().getColor(R.color.white), ((Button) main.findViewById(id)).getCurrentTextColor());
    }

    /** The stored order's Baidu point 114.0644,22.5490 handed on in AMap (GCJ-02) coordinates. */
    private static void assertGaode(String point) {
        // The tolerance of 0.001 degree easily separates the converted point from the stored
        // 114.0644,22.5490, which is about 0.0065 and 0.0059 away.
        String[] lngLat = point.split(",");
        assertEquals(114.0579, Double.parseDouble(lngLat[0]), 0.001);
        assertEquals(22.5431, Double.parseDouble(lngLat[1]), 0.001);
    }

    @Test
    public void typeByTouchAndVoiceThenConfirmReleasesAtTheMapCentre() {
        standInShenzhen();
        MainActivity main = home();

        // Choosing a type stops listening, so the recognizer in use is destroyed while the prompt
        // plays.
        main.findViewById(R.id.bt_tyre).performClick();
        assertOnlySelected(main, R.id.bt_tyre);
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertTrue("no listening while the prompt plays", shadowOf(before).isDestroyed());
        // Idling lets the prompt finish; the screen then makes a new recognizer and listens again.
        idle();
        assertEquals("救援类型为换胎，要发布救援吗", spoken().get(spoken().size() - 1));
        SpeechRecognizer after = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(before, after);
        assertFalse("listens again once the prompt is done", shadowOf(after).isDestroyed());

        // A spoken type keyword changes the selection as a click does and plays that type's
        // prompt.
        say("送油");
        assertOnlySelected(main, R.id.bt_oil);
        assertEquals("救援类型为送油，要发布救援吗", spoken().get(spoken().size() - 1));
        // Confirming starts ReleaseActivity with a RequestBean whose param holds the type code,
        // the address parts from the geocoder, and the map centre in gaode form; fuel delivery is
        // order_type "3".
        say("确认");
        Intent release = startedIntent();
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        RequestReleaseResuceBean bean = ((RequestBean<RequestReleaseResuceBean>) release.getSerializableExtra("bean")).param;
        assertEquals("3", bean.order_type);
        assertEquals("广东省", bean.province);
        assertEquals("深圳市", bean.city);
        assertEquals("福田区", bean.county);
        assertEquals("深南大道", bean.user_address);
        assertEquals("市民中心", bean.poi_name);
        assertEquals("114.0579,22.5431", bean.user_point);
    }

    @Test
    public void storedOrderRoutesAtMapLoad() {
        standInShenzhen();
        publishedOrder("13800138000", "1", "114.0644,22.5490");
        // A stored type-"1" order with no driver leads to the wait screen, and its point is handed
        // on converted from baidu to gaode form.
        launch(MainActivity.class);
        waitForScreen("the wait screen");
        Intent wait = startedIntent();
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        assertGaode(((RequestReleaseResuceBean) ((RequestBean<?>) wait.getSerializableExtra("bean")).param).user_point);

        // Publishing again replaces the stored oid; after the grab, the next start goes to the
        // rescue screen with the driver data as the grabDriver extra.
        String oid = publishedOrder("13800138000", "2", "114.0644,22.5490");
        server.grab(oid, "AB12345", "13900000000", "", "114.070,22.550", "3.2", "8");
        launch(MainActivity.class);
        waitForScreen("the rescue screen");
        Intent rescue = startedIntent();
        assertEquals(RescuingActivity.class.getName(), rescue.getComponent().getClassName());
        GrabOrderBean.Data grabbed = (GrabOrderBean.Data) rescue.getSerializableExtra("grabDriver");
        assertEquals("AB12345", grabbed.truck_license_plate);
        assertGaode(grabbed.user_point);

        // Once the server has the order finished, starting the screen forgets the oid and opens no
        // screen, and after a second the choose-a-type prompt is the last speech.
        server.finish(oid);
        launch(MainActivity.class);
        waitFor("the finished order to be forgotten", () -> user().get("oid").isEmpty());
        idleFor(1000);
        assertEquals("请选择救援类型", spoken().get(spoken().size() - 1));
        assertNull(startedIntent());
    }

    @Test
    public void orderIconWithNoCurrentOrderShowsTheOrderListCodeWhichTurnsOnScan() {
        standInShenzhen();
        publishedOrder("13800138000", "1", "114.0644,22.5490");
        String uid = user().get("uid");
        user().clear("oid"); // as after a finished rescue: the socket's heartbeat says oid "0"
        MainActivity main = launch(MainActivity.class);
        // The version check reply is still pending at launch; the click must come after it has
        // been handled.
        Object http = ReflectionHelpers.getField(main, "httpClient");
        // the version answer must not reach the dialog
        waitFor("the version answer", () -> ReflectionHelpers.<List<?>>getField(http, "pending").isEmpty());
        View order = main.findViewById(R.id.iv_order);
        assertEquals(View.VISIBLE, order.getVisibility());

        // With no current order, the icon opens a dialog; the progress view is hidden once the QR
        // image has loaded.
        order.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView code = dialog.findViewById(R.id.iv_scan);
        waitFor("the QR image", () -> code.getDrawable() != null);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_progress).getVisibility());

        // waitFor repeats scanOrderList(uid) until it returns true; the scan push then hides the
        // code and shows the success text.
        waitFor("the socket tied to the user", () -> server.scanOrderList(uid));
        TextView tips = dialog.findViewById(R.id.tv_tips);
        waitFor("the success text", () -> tips.getText().toString().equals("请在手机查看"));
        assertEquals(View.GONE, code.getVisibility());
    }

    @Test
    public void quietestLevelTheMicHearsStillShowsTheMicIcon() {
        standInShenzhen();
        MainActivity main = home();
        idleFor(1000); // the prompt to choose a type, then listening
        ImageView mic = main.findViewById(R.id.iv_main_mic);
        // -2 is the level raised here; the icon must stay set, to mic_orange_1, not be cleared.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnRmsChanged(-2f);
        assertNotNull("the icon stays", mic.getDrawable());
        assertEquals(R.mipmap.mic_orange_1, shadowOf(mic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCentreWithNoRoadOrPlaceOrNoAddressAtAllKeepsTheHomeScreen() {
        standInShenzhen();
        // An address with a district but no road or place name makes the screen show the district
        // alone.
        Address bare = new Address(Locale.CHINA);
        bare.setAdminArea("广东省");
        bare.setLocality("深圳市");
        bare.setSubLocality("福田区");
        bare.setAddressLine(0, "广东省深圳市福田区");
        shadowOf(PlatformGeocoder.get(app)).setFromLocation(Collections.singletonList(bare));
        MainActivity main = launch(MainActivity.class);
        TextView address = main.findViewById(R.id.tv_address);
        waitFor("the district alone", () -> address.getText().toString().equals("福田区"));

        // An empty geocoder result after the camera moves leaves the last text in place and the
        // activity open.
        shadowOf(PlatformGeocoder.get(app)).setFromLocation(Collections.<Address>emptyList());
        map(main).moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.60, 114.10)));
        idleFor(1000);
        assertEquals("福田区", address.getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void locationAndZoomButtonsMoveTheCamera() {
        standInShenzhen();
        MainActivity main = home();
        AMap map = map(main);
        // A zoom of 16 marks the map as loaded; each click changes zoom by one, so 16 goes to 17
        // and then down to 15.
        waitFor("the map to load", () -> map.getCameraPosition().zoom == 16f);
        main.findViewById(R.id.iv_add).performClick();
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
        main.findViewById(R.id.iv_reduce).performClick();
        main.findViewById(R.id.iv_reduce).performClick();
        assertEquals(15f, map.getCameraPosition().zoom, 0f);

        // After the camera moves away, the location button brings the target back to the located
        // point exactly.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.60, 114.10)));
        main.findViewById(R.id.iv_location).performClick();
        assertEquals(22.5431, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(114.0579, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndAForcedOneStays() {
        // A newest version marked "No" gives a cancelable dialog with a visible negative button;
        // "Yes" below gives one that cannot be cancelled, has no negative button, and stays
        // showing after the positive click.
        server.setNewestVersion("1.3.0", "No", "新版本1.3.0", "修复若干问题", "http://example.invalid/a.apk", "10M");
        launch(MainActivity.class);
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本1.3.0", shadowOf(offer).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals(View.VISIBLE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        server.setNewestVersion("1.3.0", "Yes", "必须更新", "安全修复", "http://example.invalid/a.apk", "10M");
        launch(MainActivity.class);
        // Comparing with offer makes the wait end only when a new dialog appears.
        waitFor("the forced update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("必须更新", shadowOf(forced).getTitle().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(forced.isShowing());
    }

    @Test
    public void priceRuleDilemmaAndDeepLinkOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.bt_tyre).performClick();
        // With tyre change selected, the price button opens MoneyActivity with index 2.
        main.findViewById(R.id.real_money).performClick();
        Intent money = startedIntent();
        assertEquals(MoneyActivity.class.getName(), money.getComponent().getClassName());
        assertEquals(2, money.getIntExtra("index", 0));

        main.findViewById(R.id.bt_dilemma).performClick();
        assertEquals(HardRescueActivity.class.getName(), startedIntent().getComponent().getClassName());

        // An orderType of "4" opens HardRescueActivity after a three-second delay: nothing has
        // started at 2900 ms, and it has started by 3000 ms.
        launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("orderType", "4"));
        idleFor(2900);
        assertNull(startedIntent());
        idleFor(100);
        assertEquals(HardRescueActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    @Test
    public void homeClosesCleanlyWithNothingStored() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing stored, no socket is made and the order icon is hidden, and the full
        // lifecycle down to destroy must complete.
        assertNull(MainApplication.socket);
        assertEquals(View.GONE, home.get().findViewById(R.id.iv_order).getVisibility());
        home.pause().stop().destroy();
        assertTrue(home.get().isDestroyed());
    }
}
