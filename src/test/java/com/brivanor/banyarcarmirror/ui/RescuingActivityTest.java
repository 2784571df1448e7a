/*
 * Drives the rescuing screen through the life of a grabbed order. The server helpers (drive,
 * arrive, finish, driverCancel, claim) change the order while the screen is open, either by
 * pushing over the socket or, with no socket, through the refresh button or the next heartbeat.
 * Map state is read back from the AMap: polylines come from its overlay list and markers from the
 * on-screen markers, and the truck marker is found by its twenty-frame icon. Every backend point
 * is turned into a map point with point(), so expected positions match what the screen draws.
 * Tests that expect a new screen wait for it, then check the started intent's target and extras.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mirrorserver.MirrorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RescuingActivityTest extends AppTest {

    private static final String RESCUE = "114.064,22.549"; // Baidu points, as the backend keeps them
    private static final String TRUCK = "114.070,22.550";
    /**
     * The announcement when a driver is found. Tests assert it is still the only spoken line after
     * a drive, which proves that later updates do not speak again.
     */
    private static final String FOUND = "已经为您找到救援司机，距您3.2公里，约8分钟到达";
    private String oid;

    /** An order of that type published at RESCUE and grabbed by a driver at TRUCK, as the app receives it. */
    private GrabOrderBean.Data grabbedOrder(String orderType) {
        // orderType is passed through to the release form when the driver closes the order, as the
        // test on type "3" checks.
        oid = publishedOrder("13800138000", orderType, RESCUE);
        server.grab(oid, "AB12345", "13900000000", "", TRUCK, "3.2", "8");
        return orderAsReceived(oid);
    }

    private RescuingActivity rescuing(GrabOrderBean.Data order) {
        return launch(RescuingActivity.class, new Intent(app, RescuingActivity.class).putExtra("grabDriver", order));
    }

    private static String text(Object where, int id) {
        // Accepts either a dialog or an activity, so the same helper reads both the screen and the
        // help dialog.
        View view = where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((Activity) where).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static AMap map(RescuingActivity screen) {
        return ((MapView) screen.findViewById(R.id.mapView)).getMap();
    }

    private static LatLng point(String baidu) {
        // Converts the Baidu "lng,lat" string to the map's coordinates, then swaps the two parts,
        // because LatLng takes latitude first. For "114.064,22.549", index 1 becomes the latitude
        // and index 0 the longitude.
        String[] lngLat = CoodinateCovertor.baiduToGaode(baidu).split(",");
        return new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
    }

    private static List<Polyline> lines(AMap map) {
        List<Polyline> lines = new ArrayList<>();
        // Reads the map's private overlays list by reflection and keeps only the polylines.
        // Markers and other overlays are skipped.
        for (Object overlay : ReflectionHelpers.<List<?>>getField(map, "overlays")) {
            if (overlay instanceof Polyline) {
                lines.add((Polyline) overlay);
            }
        }
        return lines;
    }

    private static List<LatLng> positions(AMap map) {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    /** The animated truck marker (twenty frames). */
    private static Marker truck(AMap map) {
        for (Marker marker : map.getMapScreenMarkers()) {
            // Returns the first marker with twenty icon frames. The test takes that as the
            // animated truck and fails the test if no marker has twenty frames.
            if (marker.getIcons().size() == 20) {
                return marker;
            }
        }
        throw new AssertionError("no truck marker");
    }

    private Intent started(String what) {
        // Waits until the named screen has been started, then returns the intent that started it.
        waitForScreen(what);
        return startedIntent();
    }

    @Test
    public void underWayShowsDriverRouteAndTruckThenArrivesAndFinishes() {
        GrabOrderBean.Data order = grabbedOrder("1");
        connectSocket();
        RescuingActivity screen = rescuing(order);
        // The plate is shown with a space after the first two characters: "AB12345" becomes "AB
        // 12345".
        assertEquals("AB 12345", text(screen, R.id.tv_driver_info));
        assertEquals("13900000000", text(screen, R.id.tv_call));
        assertEquals("司机距您3.2km 约8分钟", text(screen, R.id.tv_time));
        assertEquals(Collections.singletonList(FOUND), spoken());

        AMap map = map(screen);
        waitFor("the route", () -> !lines(map).isEmpty());
        LatLng rescue = point(RESCUE), truck = point(TRUCK);
        // The route runs from the rescue point to the truck point, in that order.
        assertEquals(Arrays.asList(rescue, truck), lines(map).get(0).getPoints());
        CameraPosition camera = map.getCameraPosition();
        // The camera is centred between the two ends: its longitude is the mean of the rescue and
        // truck longitudes, within 1e-9.
        assertEquals((rescue.longitude + truck.longitude) / 2, camera.target.longitude, 1e-9);
        assertTrue("zoomed onto the route: " + camera, camera.zoom > 14);
        assertEquals(truck, truck(map).getPosition());

        // A drive update refreshes the distance and time text and moves the truck marker to the
        // new point, without a new announcement.
        server.drive(oid, "1.5", "4", "114.065,22.548");
        waitFor("the drive", () -> text(screen, R.id.tv_time).equals("司机距您1.5km 约4分钟"));
        assertEquals(point("114.065,22.548"), truck(map).getPosition());
        assertEquals(Collections.singletonList(FOUND), spoken());

        // Sends both the down and the up event of a back press. The screen must still be open
        // afterwards.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back is swallowed", screen.isFinishing());

        server.arrive(oid);
        waitFor("the arrival", () -> text(screen, R.id.tv_time).equals("服务中..."));
        // On arrival the route line is removed and only the rescue-point marker remains; the truck
        // marker is gone.
        assertTrue(lines(map).isEmpty());
        assertEquals(Collections.singletonList(rescue), positions(map));
        assertTrue(spoken().contains(app.getString(R.string.speek_arrive)));

        server.finish(oid);
        // A finish pushed over the socket opens the small completion screen with the same order
        // id, and this screen finishes.
        Intent complete = started("the completion screen");
        assertEquals(RescueCompleteSmallActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(oid, ((GrabOrderBean.Data) complete.getSerializableExtra("grabDriver")).id);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void driveWithoutAPointLeavesTheTruckWhereItIs() {
        // a handler that throws surfaces here, as it would on the main thread
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        GrabOrderBean.Data order = grabbedOrder("1");
        connectSocket();
        RescuingActivity screen = rescuing(order);
        // An empty point in the drive: the text falls back to the grabbed-order message, and the
        // truck marker stays at TRUCK.
        server.drive(oid, "1.5", "4", "");
        waitFor("the drive", () -> text(screen, R.id.tv_time).equals("司机已抢单，正在火速赶来"));
        assertEquals(point(TRUCK), truck(map(screen)).getPosition());
    }

    @Test
    public void driverCancelReturnsToWaitingWithThePoint() {
        GrabOrderBean.Data order = grabbedOrder("1");
        connectSocket();
        RescuingActivity screen = rescuing(order);
        // A cancel that keeps the order open sends the user back to the wait screen with the same
        // user point. The stored oid is kept.
        server.driverCancel(oid, false);
        Intent wait = started("the wait screen");
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        RequestBean<RequestReleaseResuceBean> bean = (RequestBean<RequestReleaseResuceBean>) wait.getSerializableExtra("bean");
        assertEquals(order.user_point, bean.param.user_point);
        assertTrue(screen.isFinishing());
        assertEquals(oid, user().get("oid"));
    }

    @Test
    public void driverCancelThatClosesTheOrderReopensTheReleaseForm() {
        GrabOrderBean.Data order = grabbedOrder("3");
        connectSocket();
        RescuingActivity screen = rescuing(order);
        // A cancel that closes the order opens the release form again with the order type and
        // point, and clears both the stored oid and the user token.
        server.driverCancel(oid, true);
        Intent release = started("the release form");
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        RequestBean<RequestReleaseResuceBean> bean = (RequestBean<RequestReleaseResuceBean>) release.getSerializableExtra("bean");
        assertEquals("3", bean.param.order_type);
        assertEquals(order.user_point, bean.param.user_point);
        assertEquals("", user().get("oid"));
        assertEquals("", user().get("user_token"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshReloadsTheOrderOnTheWayInServiceAndFinished() {
        RescuingActivity screen = rescuing(grabbedOrder("1")); // no socket: only the refresh brings news
        AMap map = map(screen);
        server.drive(oid, "1.5", "4", "114.065,22.548");
        screen.findViewById(R.id.iv_refresh).performClick();
        waitFor("the reloaded order", () -> text(screen, R.id.tv_time).equals("司机距您1.5km 约4分钟"));
        assertEquals(point("114.065,22.548"), truck(map).getPosition());
        // The refreshed route must be redrawn as a single line whose end, index 1, is the new
        // truck point.
        waitFor("the new route", () -> lines(map).size() == 1
                && lines(map).get(0).getPoints().get(1).equals(point("114.065,22.548")));
        assertEquals(Collections.singletonList(FOUND), spoken());

        server.arrive(oid);
        screen.findViewById(R.id.iv_refresh).performClick();
        waitFor("the service", () -> text(screen, R.id.tv_time).equals("服务中..."));
        assertEquals(Collections.singletonList(point(RESCUE)), positions(map));

        server.finish(oid);
        screen.findViewById(R.id.iv_refresh).performClick();
        // Finishing seen through a refresh opens the large completion screen, whereas a push or
        // heartbeat opens the small one. The order it passes has status "6".
        Intent complete = started("the large completion screen");
        assertEquals(RescueCompleteLargeActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("6", ((GrabOrderBean.Data) complete.getSerializableExtra("grabDriver")).order_status);
    }

    @Test
    public void helpShowsTheHotlineThenTheExclusiveServiceOnceClaimed() {
        GrabOrderBean.Data order = grabbedOrder("1");
        connectSocket();
        RescuingActivity screen = rescuing(order);
        // Before any service is claimed, the help dialog shows the hotline and hides the
        // named-service row.
        screen.findViewById(R.id.iv_call_service).performClick();
        waitFor("the help dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(MirrorServer.HOTLINE, text(help, R.id.tv_call));
        assertEquals(View.GONE, help.findViewById(R.id.ll_service_name).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_my_service).getVisibility());
        help.dismiss();

        // Gender "1" is expected to give the male icon. The phone number given here replaces the
        // hotline in the dialog.
        server.claim(oid, "小王", "1", MirrorServer.API_BASE + "qrcode/head.png", "4000 111 222");
        waitFor("the exclusive service", () -> screen.findViewById(R.id.tv_my_service).getVisibility() == View.VISIBLE);
        // The second click shows the same dialog object again, now filled in with the claimed
        // service.
        screen.findViewById(R.id.iv_call_service).performClick();
        waitFor("the service's name", () -> text(help, R.id.tv_service_name).equals("专属客服-小王"));
        assertTrue(help.isShowing());
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_service_name).getVisibility());
        assertEquals("4000 111 222", text(help, R.id.tv_call));
        assertEquals(R.mipmap.dialog_man, shadowOf(((ImageView) help.findViewById(R.id.iv_service_gender)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void heartbeatOfAFinishedOrderOpensTheSmallCompletion() {
        RescuingActivity screen = rescuing(grabbedOrder("1"));
        server.finish(oid); // no socket yet: the push goes nowhere, the next heartbeat tells
        connectSocket();
        Intent complete = started("the completion screen");
        assertEquals(RescueCompleteSmallActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
