/*
 * Drives the small and large rescue completion screens under Robolectric against the test server.
 * Each test builds an order through the server, launches a completion screen with that order as
 * the "grabDriver" extra, then clicks views and waits for toasts, dialogs and visibility changes.
 * order() stores the order id in a field, so a test can later compare it with the value kept for
 * the user. Between screen actions the tests call server steps such as scanOrderList or failNext,
 * which push a scan or make the next named request fail.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The completion screens, small and large, on an order of the backend. */
public class RescueCompleteTest extends AppTest {

    /**
     * Id of the last order built by order(). Tests read it after the screen has run to check
     * whether the stored user oid still matches it.
     */
    private String oid;

    /** A tow order grabbed by a driver and, when finished, done; as the app receives it. */
    private GrabOrderBean.Data order(boolean finished) {
        oid = publishedOrder("13800138000", "1", "114.064,22.549");
        // The driver grabs at a point close to the rescue point. Leaving out the finish step gives
        // the unfinished order that the backend refuses to review.
        server.grab(oid, "AB12345", "13900000000", "", "114.070,22.550", "3.2", "8");
        if (finished) {
            server.finish(oid);
        }
        return orderAsReceived(oid);
    }

    private <T extends Activity> T complete(Class<T> screen, GrabOrderBean.Data order) {
        // Uses the extra key the rescuing screen sends when it opens this screen, so each
        // completion screen gets the same kind of input it gets in the app.
        return launch(screen, new Intent(app, screen).putExtra("grabDriver", order));
    }

    /**
     * Sets the stars directly and then presses submit. A rating of 0 takes the screen's refusal
     * path, and any other rating sends a review request.
     */
    private static void review(Activity screen, float stars) {
        ((RatingBar) screen.findViewById(R.id.rating)).setRating(stars);
        screen.findViewById(R.id.bt_submit).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void smallReviewLocksTheRatingAndBackLeavesForgettingTheOrder() {
        GrabOrderBean.Data order = order(true);
        // Builds the controller by hand instead of calling launch, so the test can run pause, stop
        // and destroy later and see when the stored oid is cleared.
        ActivityController<RescueCompleteSmallActivity> controller = Robolectric.buildActivity(
                RescueCompleteSmallActivity.class, new Intent(app, RescueCompleteSmallActivity.class).putExtra("grabDriver", order));
        RescueCompleteSmallActivity screen = controller.setup().get();
        assertTrue(spoken().contains(app.getString(R.string.speek_complete)));
        review(screen, 4);
        // The review answer arrives asynchronously, so the test polls the latest toast instead of
        // checking it once.
        waitFor("the review", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.bt_submit).getVisibility());
        assertTrue(((RatingBar) screen.findViewById(R.id.rating)).isIndicator());

        // Back only finishes the screen. The oid is still stored until destroy runs, which shows
        // the clearing is tied to destroy and not to the click.
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(oid, user().get("oid"));
        controller.pause().stop().destroy();
        assertEquals("", user().get("oid"));
    }

    @Test
    public void zeroStarsAreRefusedOnBothScreensWithoutARequest() {
        GrabOrderBean.Data order = order(true);
        // Runs the same checks on both screen types. The order is finished, so any refusal has to
        // come from the screen itself and not from the backend.
        for (Class<? extends Activity> type : new Class[]{RescueCompleteSmallActivity.class, RescueCompleteLargeActivity.class}) {
            Activity screen = complete(type, order);
            // Records the latest dialog before submitting. The test treats a new dialog as a sign
            // that a request went out, so the same dialog afterwards means nothing was sent.
            Dialog latest = ShadowDialog.getLatestDialog();
            review(screen, 0);
            assertEquals(type.getSimpleName(), "请选择评分", ShadowToast.getTextOfLatestToast());
            assertSame("no request went out", latest, ShadowDialog.getLatestDialog());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_submit).getVisibility());
        }
    }

    @Test
    public void reviewOfAnUnfinishedOrderShowsTheBackendsReason() {
        // The order is left unfinished, so the backend rejects the review. Its reason shows as a
        // toast, the submit button stays visible and the rating bar stays editable.
        RescueCompleteSmallActivity screen = complete(RescueCompleteSmallActivity.class, order(false));
        review(screen, 4);
        waitFor("the refusal", () -> "订单未完成，暂不能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_submit).getVisibility());
        assertFalse(((RatingBar) screen.findViewById(R.id.rating)).isIndicator());
    }

    @Test
    public void smallQrDialogLoadsTheOrderListCodeAndTurnsOnScan() {
        GrabOrderBean.Data order = order(true);
        // The socket is connected before launch so that the later scan push can reach the open
        // dialog.
        connectSocket();
        RescueCompleteSmallActivity screen = complete(RescueCompleteSmallActivity.class, order);
        screen.findViewById(R.id.real_right).performClick();
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan.isShowing());
        assertTrue(spoken().contains(app.getString(R.string.speek_scan)));
        // The progress view is hidden once the QR image has loaded, so its visibility is what the
        // test waits on.
        waitFor("the QR code", () -> scan.findViewById(R.id.iv_progress).getVisibility() == View.GONE);
        assertNotNull(((ImageView) scan.findViewById(R.id.iv_scan)).getDrawable());

        // Reports the order-list code as scanned for this user. The dialog then swaps the code for
        // the tip text and the success line.
        assertTrue(server.scanOrderList(user().get("uid")));
        waitFor("the scan", () -> text(scan.findViewById(R.id.tv_tips)).equals("请在手机查看"));
        assertEquals(View.GONE, scan.findViewById(R.id.iv_scan).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_success_tips1).getVisibility());
    }

    @Test
    public void largeShowsTheOrderListCodeInlineTakesTheReviewAndTurnsOnScan() {
        GrabOrderBean.Data order = order(true);
        connectSocket();
        RescueCompleteLargeActivity screen = complete(RescueCompleteLargeActivity.class, order);
        assertTrue(spoken().contains(app.getString(R.string.speek_complete)));
        waitFor("the QR code", () -> screen.findViewById(R.id.iv_progress).getVisibility() == View.GONE);
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_scan)).getDrawable());

        review(screen, 4);
        waitFor("the review", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.bt_submit).getVisibility());
        assertTrue(((RatingBar) screen.findViewById(R.id.rating)).isIndicator());

        assertTrue(server.scanOrderList(user().get("uid")));
        waitFor("the scan", () -> text(screen.findViewById(R.id.tv_tips)).equals("请在手机查看"));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_scan).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_success_tips1).getVisibility());
    }

    @Test
    public void largeTellsOfAFailedQrCodeOrReview() {
        GrabOrderBean.Data order = order(true);
        String failed = app.getString(R.string.request_failed);
        // Must be set before launch, because the large screen asks for its QR code while it
        // starts.
        server.failNext("getOrderListQrcode");
        RescueCompleteLargeActivity screen = complete(RescueCompleteLargeActivity.class, order);
        waitFor("the failed QR code", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the spinner's animation is cleared, so the view has no animation left.
        assertNull("the spinner still turns", screen.findViewById(R.id.iv_progress).getAnimation());

        // Both failures show the same text, so the toast is reset first. Otherwise the wait for
        // the review failure would pass on the QR failure toast.
        ShadowToast.reset();
        server.failNext("reviews");
        review(screen, 4);
        waitFor("the failed review", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_submit).getVisibility());
    }
}
