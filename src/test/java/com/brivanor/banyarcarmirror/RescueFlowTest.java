/*
 * Drives one rescue from the home screen through publishing, waiting, a driver's grab, the drive,
 * the arrival, completion and review. The test server plays the driver through grab, drive, arrive
 * and finish. Each step opens the screen the app asked for and waits for network replies before
 * checking the views.
 */
package com.brivanor.banyarcarmirror;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.ui.MainActivity;
import com.brivanor.banyarcarmirror.ui.ReleaseActivity;
import com.brivanor.banyarcarmirror.ui.RescueCompleteSmallActivity;
import com.brivanor.banyarcarmirror.ui.RescuingActivity;
import com.brivanor.banyarcarmirror.ui.WaitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A rescue the whole way, against the backend stand-in. */
public class RescueFlowTest extends AppTest {

    private void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            // Presses the keypad view for each digit by resource name: '5' clicks iv5, and '0'
            // clicks iv11.
            int key = c == '0' ? 11 : c - '0';
            screen.findViewById(app.getResources().getIdentifier("iv" + key, "id", app.getPackageName())).performClick();
        }
    }

    @Test
    public void publishWaitGrabDriveArriveFinishReview() {
        standInShenzhen();
        MainActivity main = launch(MainActivity.class);
        TextView address = main.findViewById(R.id.tv_address);
        // Waits until the geocoded address set up by standInShenzhen reaches the home screen, and
        // only then chooses a trailer and releases.
        waitFor("the address", () -> address.getText().toString().equals("福田区深南大道市民中心"));
        main.findViewById(R.id.bt_trailer).performClick();
        main.findViewById(R.id.bt_release).performClick();
        ReleaseActivity release = (ReleaseActivity) next();

        type(release, "13800138000");
        assertEquals("13800138000", ((EditText) release.findViewById(R.id.et_phone)).getText().toString());
        release.findViewById(R.id.bt_submit).performClick();
        waitFor("the code boxes", () -> release.findViewById(R.id.linear_password).getVisibility() == View.VISIBLE);
        // Enters the code the server last issued for this number, which should lead the app to ask
        // for the wait screen.
        type(release, server.lastCode("13800138000"));
        waitForScreen("the wait screen");
        WaitActivity wait = (WaitActivity) next();
        String oid = user().get("oid");

        // The grab's plate, distance 3.2 and minutes 8 reappear on the rescue screen, as checked
        // below.
        server.grab(oid, "AB12345", "13900000000", "", "114.070,22.550", "3.2", "8");
        waitForScreen("the rescue screen");
        RescuingActivity rescuing = (RescuingActivity) next();
        assertTrue(wait.isFinishing());
        // The plate AB12345 is shown with a space after its two letters.
        assertEquals("AB 12345", ((TextView) rescuing.findViewById(R.id.tv_driver_info)).getText().toString());
        assertEquals("司机距您3.2km 约8分钟", ((TextView) rescuing.findViewById(R.id.tv_time)).getText().toString());

        server.drive(oid, "1.5", "4", "114.065,22.548");
        TextView time = rescuing.findViewById(R.id.tv_time);
        waitFor("the drive", () -> time.getText().toString().equals("司机距您1.5km 约4分钟"));
        server.arrive(oid);
        waitFor("the arrival", () -> time.getText().toString().equals("服务中..."));
        server.finish(oid);
        waitForScreen("the completion");
        RescueCompleteSmallActivity complete = (RescueCompleteSmallActivity) next();

        ((RatingBar) complete.findViewById(R.id.rating)).setRating(4);
        complete.findViewById(R.id.bt_submit).performClick();
        // The review counts as done once the latest toast shows the success text.
        waitFor("the review", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
