/*
 * Checks how connectivity changes reach the app: network() sets the platform's active network and
 * sends the connectivity broadcast, and the tests watch the posted events, the phone-order dialog
 * and the socket. Going offline shows an uncancellable dialog on the open screen, and coming back
 * online dismisses it. A screen opened while offline shows the dialog too. With a stored order,
 * the socket closes offline and reconnects and heartbeats each time the network returns.
 */
package com.brivanor.banyarcarmirror.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.ui.HardRescueActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connectivity changes reach every screen and the socket through NetWorkReceiver. */
public class NetworkTest extends AppTest {

    /**
     * Only the tests that count events register this; AppTest clears EventBus's default instance
     * before each test.
     */
    private final Events events = new Events();

    /** The platform reports the change as Android does: a new active network, then the broadcast. */
    private void network(boolean online) {
        // Offline leaves no active network at all, so getActiveNetworkInfo returns null.
        NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast's receivers, and the posts they make, before the caller checks
        // anything.
        idle();
    }

    private static Dialog phoneOrderDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertNotNull("not the phone-order dialog", dialog.findViewById(R.id.tv_phone_tip));
        return dialog;
    }

    @Test
    public void offlineShowsThePhoneOrderDialogOnAnyScreenAndOnlineDismissesIt() {
        EventBus.getDefault().register(events);
        launch(HardRescueActivity.class);
        network(false);
        assertEquals(Arrays.asList("network_unavailable"), events.types());
        Dialog dialog = phoneOrderDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        network(true);
        assertEquals(Arrays.asList("network_unavailable", "network_available"), events.types());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aScreenResumedOfflineShowsTheDialog() {
        network(false);
        launch(HardRescueActivity.class);
        assertTrue(phoneOrderDialog().isShowing());
    }

    @Test
    public void withAStoredOrderTheSocketHeartbeatsOnlineAndClosesOffline() {
        EventBus.getDefault().register(events);
        // Stores a user token, uid and oid as the release screen does, so going online opens the
        // socket for that order.
        publishedOrder("13800138000", "1", "114.0644,22.5490");
        network(true);
        waitFor("the heartbeat reply", () -> events.count("heartbeat") == 1);
        assertTrue(MainApplication.socket.isOpen());

        network(false);
        // Closing happens inside the offline broadcast, so no wait is needed here; reopening goes
        // through the network and needs waitFor.
        assertFalse(MainApplication.socket.isOpen());
        network(true);
        waitFor("the heartbeat once back online", () -> events.count("heartbeat") == 2);
        assertTrue(MainApplication.socket.isOpen());
    }
}
