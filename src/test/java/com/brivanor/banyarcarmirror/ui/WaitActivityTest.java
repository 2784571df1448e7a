/*
 * Drives WaitActivity, the screen shown while a published rescue order waits for a driver. Each
 * test launches it with the same RequestBean extra the publish screen sends and then advances the
 * Robolectric clock. Order tests publish with Baidu coordinates and give the screen their
 * baiduToGaode (GCJ-02) conversion, so they can check that points reaching the rescue screen are
 * in GCJ-02 too. Tests that need server pushes call connectSocket after the screen is up, while
 * the offline test only assigns MainApplication.socket. Leaving the screen is seen through
 * isFinishing and the intent it started.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.base.SocketClient;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Waiting for a rescue driver. */
public class WaitActivityTest extends AppTest {

    /**
     * The user's mobile, put both in the launch bean and into the published test orders.
     */
    private static final String PHONE = "13800138000";
    /**
     * A "lng,lat" point in Baidu coordinates; orders are published with it and the screen gets its
     * baiduToGaode conversion.
     */
    private static final String BAIDU = "114.0644,22.5491";
    /**
     * Truck position sent with a grab, in Baidu coordinates; the rescue screen must receive it
     * converted to GCJ-02.
     */
    private static final String TRUCK = "114.0700,22.5500";

    /** Opens the wait screen as the publish screen does, for a rescue at the GCJ-02 point. */
    private WaitActivity waitScreen(String gcjPoint, int waitTime) {
        RequestBean<RequestReleaseResuceBean> bean = new RequestBean<>();
        bean.param = new RequestReleaseResuceBean();
        bean.param.order_type = "1";
        bean.param.mobile = PHONE;
        // Takes the point already in GCJ-02, longitude first.
        bean.param.user_point = gcjPoint;
        // The timer counts up from wait_time in seconds, so 178 plus one tick reads 02:59.
        bean.param.wait_time = waitTime;
        return launch(WaitActivity.class, new Intent(app, WaitActivity.class).putExtra("bean", bean));
    }

    /**
     * Waits until a screen has been started and fails unless it is RescuingActivity. It returns
     * that intent so callers can read its "grabDriver" extra.
     */
    private Intent rescueScreenStarted() {
        waitForScreen("the rescue screen");
        Intent intent = startedIntent();
        assertEquals(RescuingActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void timerGoesOnFromTheWaitTimeAndAsksForPatienceAtThreeMinutes() {
        WaitActivity screen = waitScreen("114.0579,22.5431", 178);
        TextView time = screen.findViewById(R.id.tv_time);
        // 178 s plus the one tick within 1.1 s makes 179 s, still below three minutes, so no
        // dialog yet.
        idleFor(1100);
        assertEquals("等待 02:59", time.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        idleFor(1000);
        assertEquals("等待 03:00", time.getText().toString());
        // At 180 s the long-wait dialog opens, carrying a call button (tv_call).
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_call));
        // Lets the spoken prompt that comes with the dialog run before it is checked.
        idle();
        assertTrue(spoken().contains("感谢您的耐心等待，专属客服正在为您优先派单"));
    }

    @Test
    public void circlePulsesOnTheRescuePoint() {
        standInShenzhen();
        WaitActivity screen = waitScreen("114.0600,22.5500", 0);
        idle();
        AMap map = ((MapView) screen.findViewById(R.id.mapView)).getMap();
        // AMap keeps its overlays in a private "overlays" list, read by reflection; if several
        // circles exist, the last one found is checked.
        List<Object> overlays = ReflectionHelpers.getField(map, "overlays");
        Circle circle = null;
        for (Object overlay : overlays) {
            if (overlay instanceof Circle) {
                circle = (Circle) overlay;
            }
        }
        assertNotNull("no circle", circle);
        // The launch point "114.0600,22.5500" is longitude first, so LatLng(latitude, longitude)
        // is (22.55, 114.06); the camera must be centred there as well.
        assertEquals(new LatLng(22.55, 114.06), circle.getCenter());
        assertEquals(new LatLng(22.55, 114.06), map.getCameraPosition().target);
        // Two 100 ms steps must each enlarge the radius, showing the circle grows over time.
        double radius = circle.getRadius();
        idleFor(100);
        assertTrue(circle.getRadius() > radius);
        radius = circle.getRadius();
        idleFor(100);
        assertTrue(circle.getRadius() > radius);
    }

    @Test
    public void spokenCancelCancelsTheOrderAndCloses() {
        String oid = publishedOrder(PHONE, "1", BAIDU);
        WaitActivity screen = waitScreen(CoodinateCovertor.baiduToGaode(BAIDU), 0);
        connectSocket();

        // The spoken word opens a confirm dialog; its bt_submit carries out the cancel, and the
        // toast marks the result.
        say("取消");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.bt_submit).performClick();
        waitFor("the cancel", () -> "取消救援成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // After the cancel, the stored oid and uid are emptied and the server reports the order
        // with status "-1".
        assertEquals("", user().get("oid"));
        assertEquals("", user().get("uid"));
        assertEquals("-1", post("getOrderInfo", "{\"id\":\"" + oid + "\",\"user_token\":\"" + user().get("user_token")
                + "\"}").getAsJsonObject("data").get("order_status").getAsString());
    }

    @Test
    public void grabOpensTheRescueScreenWithGcjPoints() {
        String oid = publishedOrder(PHONE, "1", BAIDU);
        WaitActivity screen = waitScreen(CoodinateCovertor.baiduToGaode(BAIDU), 0);
        connectSocket();

        // grab returns whether the push reached a connection: true here, false in the offline test
        // below.
        assertTrue("the grab was not pushed", server.grab(oid, "AB12345", "13900000000", "", TRUCK, "3.2", "8"));
        GrabOrderBean.Data order = (GrabOrderBean.Data) rescueScreenStarted().getSerializableExtra("grabDriver");
        assertEquals("AB12345", order.truck_license_plate);
        // Both points come out as the GCJ-02 conversion of the Baidu points the server holds.
        assertEquals(CoodinateCovertor.baiduToGaode(BAIDU), order.user_point);
        assertEquals(CoodinateCovertor.baiduToGaode(TRUCK), order.point_str);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void heartbeatAloneFindsAnOrderTakenWhileOffline() {
        String oid = publishedOrder(PHONE, "1", BAIDU);
        // Grabbed before the screen and socket exist, so it cannot be pushed and the screen must
        // learn of it another way.
        assertFalse("pushed without a connection", server.grab(oid, "AB12345", "13900000000", "", TRUCK, "3.2", "8"));
        WaitActivity screen = waitScreen(CoodinateCovertor.baiduToGaode(BAIDU), 0);

        // Only the socket is created, without connectSocket; the rescue screen must still open,
        // with order_status "1", from what the heartbeat brings back.
        MainApplication.socket = SocketClient.getInstance(app);
        GrabOrderBean.Data order = (GrabOrderBean.Data) rescueScreenStarted().getSerializableExtra("grabDriver");
        assertEquals("1", order.order_status);
        assertEquals(CoodinateCovertor.baiduToGaode(BAIDU), order.user_point);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceClaimWhileWaitingKeepsTheOrder() {
        String oid = publishedOrder(PHONE, "1", BAIDU);
        WaitActivity screen = waitScreen(CoodinateCovertor.baiduToGaode(BAIDU), 0);
        // The returned record counts the message types received on the connection.
        Events bus = connectSocket();

        assertTrue(server.claim(oid, "张三", "1", "", "4000000001"));
        // Advances 20 s so another heartbeat goes out. Once its reply is counted, the claim pushed
        // earlier has also been handled, so the asserts below see its effect.
        idleFor(20000);
        // the next heartbeat's reply comes behind the claim on the same connection
        waitFor("the next heartbeat reply", () -> bus.count("heartbeat") >= 2);
        assertTrue(bus.types().contains("onClaimOrder"));
        // A service claim must neither close the screen nor clear the stored order id.
        assertFalse("the claim closed the wait screen", screen.isFinishing());
        assertEquals(oid, user().get("oid"));
    }

    @Test
    public void backIsSwallowed() {
        WaitActivity screen = waitScreen("114.0579,22.5431", 0);
        // A full back press, down then up, must leave the screen open.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(screen.isFinishing());
    }
}
