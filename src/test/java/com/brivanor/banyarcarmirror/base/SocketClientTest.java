/*
 * Tests the websocket client against the test server's push side. Each test registers an Events
 * collector on the default EventBus, gets the client singleton, then waits for message types to
 * arrive as bus events. The fd that the client stores in the "socket" preferences is compared with
 * the server's private connections counter, read by reflection. A stored order must be published
 * through the AppTest helpers before connect() so that the heartbeat carries it.
 */
package com.brivanor.banyarcarmirror.base;

import android.content.Intent;

import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The websocket client, against the backend stand-in's push server. */
public class SocketClientTest extends AppTest {

    /**
     * Collects bus events by message type; tests clear its all list so that later assertions count
     * only the pushes that follow.
     */
    private final Events events = new Events();

    /**
     * Registers on the bus before getInstance, so a reply posted while the connection opens is
     * already collected.
     */
    private SocketClient connect() {
        EventBus.getDefault().register(events);
        return SocketClient.getInstance(app);
    }

    private String fd() {
        return SharedPreferencesUtil.getInstance(app, "socket").get("fd");
    }

    private String lastFdSent() {
        // The counter holds the number of the server's latest connection, which the client must
        // have stored as its fd; it is turned into a String so it can be compared with the
        // preference value.
        return String.valueOf(((AtomicLong) ReflectionHelpers.getField(server, "connections")).get());
    }

    @Test
    public void connectKeepsFdAndHeartbeatsTheStoredOrderEveryTwentySeconds() {
        String oid = publishedOrder("13800138000", "1", "114.0644,22.5490");
        connect();
        waitFor("the heartbeat reply", () -> events.count("heartbeat") == 1);
        assertEquals(lastFdSent(), fd());
        JsonObject order = events.last("heartbeat").getAsJsonObject("data");
        assertEquals(oid, order.get("id").getAsString());
        assertEquals("0", order.get("order_status").getAsString());

        // Advancing the clock by the twenty-second period must produce exactly one more heartbeat
        // reply, for a total of 2.
        idleFor(20000);
        waitFor("the next heartbeat", () -> events.count("heartbeat") == 2);
    }

    @Test
    public void orderAddBeforeTheConnectionOpensIsSentOnConnectAndPushesBecomeEvents() {
        String oid = publishedOrder("13800138001", "2", "114.0644,22.5490");
        String uid = user().get("uid");
        user().clear("uid"); // the reply to order_add alone ties the connection to the order
        connect().orderAdd(uid, oid);
        waitFor("the order_add reply", () -> events.count("order_add") == 1);
        assertEquals(1, events.last("order_add").get("status").getAsInt());

        // Drops the order_add reply so that types() lists only the pushes below, in arrival order.
        events.all.clear();
        server.grab(oid, "AB12345", "13900000000", "", "114.070,22.550", "3.2", "8");
        server.drive(oid, "1.5", "4", "114.065,22.548");
        server.arrive(oid);
        server.driverCancel(oid, false);
        server.grab(oid, "AB12345", "13900000000", "", "114.070,22.550", "3.2", "8");
        server.finish(oid);
        server.scanOrderList(uid);
        // Matches the server calls above one to one; after driver_cancel a second grab follows, so
        // grab_order appears twice and last("grab_order") returns the later one.
        List<String> expected = Arrays.asList("grab_order", "waiting_rescue_driving", "arrive_rescuescene",
                "driver_cancel", "grab_order", "rescue_finish", "scan_success");
        waitFor("the pushes", () -> events.all.size() >= expected.size());
        assertEquals(expected, events.types());
        assertEquals("AB12345", events.last("grab_order").getAsJsonObject("data")
                .get("truck_license_plate").getAsString());
    }

    @Test
    public void screenOnReconnectsAfterAClose() {
        publishedOrder("13800138003", "1", "114.0644,22.5490");
        SocketClient socket = connect();
        waitFor("the heartbeat reply", () -> events.count("heartbeat") == 1);
        String firstFd = fd();
        // After a close, the screen-on broadcast makes the client connect again; a second
        // heartbeat and a changed fd show that the connection is new, not resumed.
        socket.socketClose();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor("the second connection", () -> events.count("heartbeat") == 2);
        assertEquals(lastFdSent(), fd());
        assertNotEquals(firstFd, fd());
    }
}
