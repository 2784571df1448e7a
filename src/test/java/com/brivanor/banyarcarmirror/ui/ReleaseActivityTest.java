/*
 * Drives ReleaseActivity from an Intent built as the home screen builds it. It covers phone entry
 * by saved number, keypad and voice; rejection of bad numbers; the code request with its
 * countdown; code checking; and publishing, which opens WaitActivity and stores the order. Keypad
 * keys are found by resource name, codes are read from the server's lastCode, and outcomes are
 * checked on the screen, in spoken(), in toasts and in the order the server returns for the stored
 * oid.
 */
package com.brivanor.banyarcarmirror.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;
import com.google.gson.JsonObject;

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

/** The publish screen, from the phone number to the wait screen. */
public class ReleaseActivityTest extends AppTest {

    private static final String PHONE = "13800138000";
    /**
     * The map centre in gaode form; a publish must send it converted with gaodeToBaidu.
     */
    private static final String GCJ = "114.0579,22.5431";

    /** Opens the publish screen for a rescue type as the home screen does. */
    private ReleaseActivity release(int type) {
        RequestBean<RequestReleaseResuceBean> bean = new RequestBean<>();
        bean.param = new RequestReleaseResuceBean();
        bean.param.user_point = GCJ;
        bean.param.city = "深圳市";
        bean.param.order_type = String.valueOf(type);
        return launch(ReleaseActivity.class, new Intent(app, ReleaseActivity.class).putExtra("bean", bean));
    }

    /** Presses the on-screen keys: digits, 'x' for delete. */
    private void press(ReleaseActivity screen, String keys) {
        for (char c : keys.toCharArray()) {
            // Digits 1 to 9 map to iv1 to iv9, '0' to iv11 and 'x' to iv12, so "80x0" presses iv8,
            // iv11, iv12, iv11; other characters are not mapped.
            int key = c == 'x' ? 12 : c == '0' ? 11 : c - '0';
            screen.findViewById(app.getResources().getIdentifier("iv" + key, "id", app.getPackageName())).performClick();
        }
    }

    private static String text(ReleaseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(ReleaseActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The order the app stored, as the backend keeps it. */
    private JsonObject storedOrder() {
        // Asks the server for the stored oid with the stored token; the order sits under data.
        return post("getOrderInfo", "{\"id\":\"" + user().get("oid") + "\",\"user_token\":\""
                + user().get("user_token") + "\"}").getAsJsonObject("data");
    }

    /**
     * The four single-digit boxes joined, so "" means every box is empty.
     */
    private String codes(ReleaseActivity screen) {
        return text(screen, R.id.et_pass1) + text(screen, R.id.et_pass2) + text(screen, R.id.et_pass3)
                + text(screen, R.id.et_pass4);
    }

    @Test
    public void titleTipsAndOilButtonsFollowTheType() {
        ReleaseActivity tow = release(1);
        assertEquals("拖车", text(tow, R.id.tv_title));
        assertEquals(app.getString(R.string.type_tips_tuoche), text(tow, R.id.tv_tips));
        assertFalse(shown(tow, R.id.linear_oil));

        ReleaseActivity oil = release(3);
        assertEquals("送油", text(oil, R.id.tv_title));
        assertEquals(app.getString(R.string.type_tips_oil), text(oil, R.id.tv_tips));
        assertTrue(shown(oil, R.id.linear_oil));
        // Fuel and water types show the oil buttons with bt2 selected by default; choosing bt4
        // moves the selection.
        assertTrue(oil.findViewById(R.id.bt2).isSelected());
        oil.findViewById(R.id.bt4).performClick();
        assertTrue(oil.findViewById(R.id.bt4).isSelected());
        assertFalse(oil.findViewById(R.id.bt2).isSelected());

        ReleaseActivity water = release(4);
        assertEquals("送水", text(water, R.id.tv_title));
        assertEquals(app.getString(R.string.type_tips_water), text(water, R.id.tv_tips));
        assertTrue(shown(water, R.id.linear_oil));
    }

    @Test
    public void phoneBySavedNumberKeypadAndVoice() {
        // A saved partial number fills the field and is read out in the prompt.
        user().saveString("phone_number", "1380013");
        ReleaseActivity screen = release(2);
        EditText phone = screen.findViewById(R.id.et_phone);
        assertEquals("1380013", phone.getText().toString());
        idle();
        assertTrue(spoken().contains("请确认现场联系人手机号码1380013"));

        // 1380013 plus 8, 0, 0, one delete, then 0, 0 gives 13800138000.
        press(screen, "800x00");
        assertEquals(PHONE, phone.getText().toString());

        say("清空");
        assertEquals("", phone.getText().toString());
        // Spaces in speech are dropped and digits accumulate across utterances: "138 0013" then
        // "8000" gives the full number.
        say("138 0013");
        say("8000");
        assertEquals(PHONE, phone.getText().toString());
    }

    @Test
    public void emptyAndTenDigitPhonesAreRefused() {
        ReleaseActivity screen = release(1);
        assertTrue("laid out as on the mirror's screen", screen.findViewById(R.id.bt_submit).getWidth() > 0);
        screen.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写手机号!", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(spoken().contains("请填写手机号"));

        // Ten digits fail the check; as with the empty field there is a toast and a spoken tip,
        // and no dialog, no code at the server and no code boxes.
        press(screen, "1380013800");
        screen.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写正确的手机号!", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(spoken().contains("请填写正确的手机号"));

        assertNull("a request was sent", ShadowDialog.getLatestDialog());
        assertNull(server.lastCode("1380013800"));
        assertFalse(shown(screen, R.id.linear_password));
    }

    @Test
    public void codeSentShowsBoxesMaskedTipAndSixtySecondCountdown() {
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(3);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor("the code boxes", () -> shown(screen, R.id.linear_password));
        assertNotNull(server.lastCode(PHONE));
        assertFalse(shown(screen, R.id.linear_oil));
        assertEquals("验证码已发送至138****8000", text(screen, R.id.tv_tips));
        idle();
        assertTrue(spoken().contains("请说出验证码"));
        // the network wait lets the fake clock run a little, so the count is read, then followed
        String countdown = text(screen, R.id.bt_submit);
        // The countdown starts at 60 and may already show 59; it drops by one per second, then
        // shows the retry text and the button is clickable again.
        assertTrue(countdown, countdown.matches("(59|60)s重新获取"));
        int left = Integer.parseInt(countdown.substring(0, 2));
        assertFalse(screen.findViewById(R.id.bt_submit).isClickable());
        idleFor(1000);
        assertEquals((left - 1) + "s重新获取", text(screen, R.id.bt_submit));
        idleFor(59000);
        assertEquals("重新获取", text(screen, R.id.bt_submit));
        assertTrue(screen.findViewById(R.id.bt_submit).isClickable());
    }

    @Test
    public void askingAgainWithinAMinuteSaysTheCodeWasSent() {
        // A code already requested for this number makes the server reply that it was sent; the
        // boxes still show, but no prompt to say the code is spoken.
        post("getCode", "{\"user_mobile\":\"" + PHONE + "\"}");
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(1);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor("the tip", () -> text(screen, R.id.tv_tips).equals("验证码已发送，请查看短信"));
        assertTrue(shown(screen, R.id.linear_password));
        assertFalse(spoken().contains("请说出验证码"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheBoxesClearOnceSaid() {
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(1);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor("the code boxes", () -> shown(screen, R.id.linear_password));
        // One above the real code, kept to four digits, so 9999 would wrap to 0000; the fourth
        // digit sends the check, and a failure clears the boxes and stores no oid.
        String wrong = String.format("%04d", (Integer.parseInt(server.lastCode(PHONE)) + 1) % 10000);
        press(screen, wrong);
        assertEquals(wrong, codes(screen));

        waitFor("the error tip", () -> text(screen, R.id.tv_tips).equals("验证码有误，请重试"));
        idle();
        assertTrue(spoken().contains("验证码有误，请重试"));
        assertEquals("", codes(screen));
        assertEquals("", user().get("oid"));
    }

    @Test
    public void sayingNotThisNumberClearsItWithoutAskingForACode() {
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(1);
        // This phrase clears the number without a request: no dialog and no code at the server.
        say("不是这个号码");
        assertEquals("", text(screen, R.id.et_phone));
        assertNull("a request was sent", ShadowDialog.getLatestDialog());
        assertNull(server.lastCode(PHONE));
    }

    @Test
    public void aSecondCodeRequestStillChecksTheCodeOnce() {
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(1);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor("the code boxes", () -> shown(screen, R.id.linear_password));
        // After 60 seconds the button can request again; entering the code must leave exactly one
        // pending request, so the check goes out once, not once per code request.
        idleFor(60000);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor("the tip", () -> text(screen, R.id.tv_tips).equals("验证码已发送，请查看短信"));
        press(screen, server.lastCode(PHONE));
        List<?> pending = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "httpClient"), "pending");
        assertEquals(1, pending.size());
        waitFor("the replies, before the next test", pending::isEmpty);
    }

    @Test
    public void aFailedPublishIsShownAndTheRetryGoesOutAtTheSamePoint() {
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(1);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor("the code boxes", () -> shown(screen, R.id.linear_password));
        // Only the next publishRescue fails; its request_failed text shows both as the tip and as
        // a toast.
        server.failNext("publishRescue");
        press(screen, server.lastCode(PHONE));
        String failed = app.getString(R.string.request_failed);
        waitFor("the error tip", () -> text(screen, R.id.tv_tips).equals(failed));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // the voice key clears the code boxes; the same code goes again
        screen.findViewById(app.getResources().getIdentifier("iv10", "id", app.getPackageName())).performClick();
        press(screen, server.lastCode(PHONE));
        // The retry reaches the wait screen with the same gaode point, and the server stores its
        // baidu form.
        waitForScreen("the wait screen");
        @SuppressWarnings("unchecked")
        RequestBean<RequestReleaseResuceBean> bean =
                (RequestBean<RequestReleaseResuceBean>) startedIntent().getSerializableExtra("bean");
        assertEquals(GCJ, bean.param.user_point);
        assertEquals(CoodinateCovertor.gaodeToBaidu(GCJ), storedOrder().get("user_point").getAsString());
    }

    @Test
    public void waterByVoicePublishesAsTypeFiveAtTheBaiduPointAndOpensTheWaitScreen() {
        user().saveString("phone_number", PHONE);
        ReleaseActivity screen = release(4);
        // For type 4, voice confirmation requests the code, and saying it after the prefix
        // publishes; the server keeps the order as type "5".
        say("确认");
        waitFor("the code boxes", () -> shown(screen, R.id.linear_password));
        say("验证码" + server.lastCode(PHONE));

        waitForScreen("the wait screen");
        Intent wait = startedIntent();
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        RequestBean<RequestReleaseResuceBean> bean =
                (RequestBean<RequestReleaseResuceBean>) wait.getSerializableExtra("bean");
        assertEquals(GCJ, bean.param.user_point);
        // The release screen finishes once the wait screen has started.
        assertTrue(screen.isFinishing());

        assertNotNull(user().get("uid"));
        JsonObject order = storedOrder();
        assertEquals("5", order.get("order_type").getAsString());
        assertEquals(PHONE, order.get("mobile").getAsString());
        assertEquals(CoodinateCovertor.gaodeToBaidu(GCJ), order.get("user_point").getAsString());
    }

    @Test
    public void backSavesThePhone() {
        ReleaseActivity screen = release(1);
        press(screen, "139");
        // Back saves whatever is typed, even a partial number, as phone_number.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("139", user().get("phone_number"));
    }
}
