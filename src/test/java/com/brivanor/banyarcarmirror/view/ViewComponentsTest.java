/*
 * Exercises the app's popups, keypads, dialogs, map zoom control and QR dialog on a bare Activity.
 * Its content is one EditText and one TextView, the targets the popups write into. A popup is
 * found as the newest window in WindowManagerGlobal and counts as closed once its root leaves that
 * list. Keys are clicked through resource ids built from a prefix and a number, idling after each
 * click so posted work runs. The QR test uses the test server: it waits until the progress view
 * hides, then looks in the image loader's memory cache.
 */
package com.brivanor.banyarcarmirror.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.response.CarTypeBean;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import mirrorserver.MirrorServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The popups, keypads, dialogs and map control, each on a plain screen as the app shows them. */
public class ViewComponentsTest extends AppTest {

    private Activity host;
    private EditText edit;
    private TextView text;

    @Before
    public void openHost() {
        host = launch(Activity.class);
        LinearLayout content = new LinearLayout(host);
        edit = new EditText(host);
        text = new TextView(host);
        content.addView(edit);
        content.addView(text);
        host.setContentView(content);
        // Lets the new content lay out before a test opens a popup over it.
        idle();
    }

    /** The window shown last (a popup's root), as the window manager holds it. */
    private static View lastWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window is last; with no window open the index is -1 and get throws.
        return windows.get(windows.size() - 1);
    }

    private static boolean shown(View window) {
        // A dismissed popup's root is removed from this list, so false means closed.
        return WindowManagerGlobal.getInstance().getWindowViews().contains(window);
    }

    private void press(View keys, int... numbers) {
        for (int n : numbers) {
            // Keys are ids named "iv" plus the number, so 1 to 12 map to iv1 to iv12.
            keys.findViewById(host.getResources().getIdentifier("iv" + n, "id", host.getPackageName())).performClick();
            idle();
        }
    }

    @Test
    public void numberKeypadTypesAtTheCursorDeletesAndCloses() {
        new KeyboardNumPopupWindow(edit);
        idle();
        View keypad = lastWindow();
        // Keys 1, 3, 8 and the zero key type "1380" at the end.
        press(keypad, 1, 3, 8, 11); // 11 is the zero key
        assertEquals("1380", edit.getText().toString());
        // With the cursor after the first digit, 5 is inserted there to give "15380". Key 12 then
        // deletes the character before the cursor, the 5, restoring "1380".
        edit.setSelection(1);
        press(keypad, 5);
        assertEquals("15380", edit.getText().toString());
        press(keypad, 12);
        assertEquals("1380", edit.getText().toString());
        // Key 10 closes the keypad.
        press(keypad, 10);
        assertFalse(shown(keypad));
    }

    @Test
    public void provinceKeysMarkTheCurrentOneAndSetTheTappedOne() {
        text.setText("粤");
        new ProviceKeyboardPopupWindow(text);
        idle();
        View keys = lastWindow();
        int orange = host.getResources().getColor(R.color.orange);
        // Keys tv1 to tv31 are the provinces; only the one matching the TextView's current "粤" is
        // orange.
        for (int i = 1; i <= 31; i++) {
            TextView key = keys.findViewById(host.getResources().getIdentifier("tv" + i, "id", host.getPackageName()));
            assertEquals(key.getText().toString(), key.getText().toString().equals("粤"), key.getCurrentTextColor() == orange);
        }
        // tv1 is "京": tapping it writes it into the TextView and closes the popup.
        keys.findViewById(R.id.tv1).performClick();
        assertEquals("京", text.getText().toString());
        assertFalse(shown(keys));

        new ProviceKeyboardPopupWindow(text);
        idle();
        keys = lastWindow();
        // tv32 closes the popup without changing the text.
        keys.findViewById(R.id.tv32).performClick();
        assertEquals("京", text.getText().toString());
        assertFalse(shown(keys));
    }

    @Test
    public void carMakesListByLetterAndTheSideBarJumpsToALetter() {
        CarTypeBean bean = new CarTypeBean();
        bean.data = new ArrayList<>();
        // 36 makes, 12 under each of A, B and C, so each letter starts at a multiple of 12.
        for (String letter : new String[]{"A", "B", "C"}) {
            for (int i = 0; i < 12; i++) {
                CarTypeBean.CarType make = new CarTypeBean.CarType();
                make.FIRST_LETTER = letter;
                make.MAKE_NAME = letter + i;
                bean.data.add(make);
            }
        }
        new CarTypePopupWindow(host, text, bean);
        idleFor(100);
        View popup = lastWindow();
        ListView list = popup.findViewById(R.id.country_lvcountry);
        ListAdapter adapter = list.getAdapter();
        for (int position : new int[]{0, 1, 12, 13}) {
            View item = adapter.getView(position, null, list);
            // The letter header shows only on the first make of a letter: positions 0 and 12, not
            // 1 or 13.
            assertEquals(position % 12 == 0, item.findViewById(R.id.catalog).getVisibility() == View.VISIBLE);
            assertEquals(bean.data.get(position).MAKE_NAME, ((TextView) item.findViewById(R.id.title)).getText().toString());
        }

        View sideBar = popup.findViewById(R.id.sidrbar);
        // The y value is 1.5 times height/26, the middle of the second of 26 equal letter rows,
        // which the test expects to be B.
        float b = sideBar.getHeight() * 1.5f / 26;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, b, 0));
        idleFor(100);
        assertEquals("B", ((TextView) popup.findViewById(R.id.dialog)).getText().toString());
        // Touching B shows it in the dialog view and scrolls the list to 12, the first B make.
        assertEquals(12, list.getFirstVisiblePosition());

        // Position 13 is the second B make, "B1". Picking it writes the name into the TextView and
        // closes the popup.
        list.performItemClick(list.getChildAt(1), 13, 13);
        assertEquals("B1", text.getText().toString());
        assertFalse(shown(popup));
    }

    @Test
    public void codeEntryPopupSubmitsFourDigitsAndDeleteStepsBack() {
        final List<String> submitted = new ArrayList<>();
        PopEnterPassword pop = new PopEnterPassword(host, "13800138000");
        // Shown before the submit callback is attached, so only the key presses below reach it.
        pop.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        idle();
        PasswordView code = pop.getPwdView();
        code.setSubmitCallBack(new PasswordView.SubmitCallBack() {
            @Override
            public void submit(String digits) {
                submitted.add(digits);
            }

            @Override
            public void gone() {
            }
        });
        // The first key shows the tip with the phone's middle four digits masked: 138****8000.
        press(code, 1);
        assertEquals("验证码已发送至138****8000", ((TextView) code.findViewById(R.id.tv_tips)).getText().toString());
        // Key 12 deletes the just-typed 2, so the second box is empty again.
        press(code, 2, 12);
        assertEquals("", ((TextView) code.findViewById(R.id.et_pass2)).getText().toString());
        // Zero then 4 gives three digits (1, 0, 4), and nothing is submitted before the fourth.
        press(code, 11, 4);
        assertTrue(submitted.isEmpty());
        // The fourth digit submits "1049", once.
        press(code, 9);
        assertEquals(Collections.singletonList("1049"), submitted);
    }

    @Test
    public void mapZoomStepsTheZoomByOne() {
        AMap map = new MapView(host).getMap();
        MapZoom zoom = new MapZoom(host);
        zoom.setMap(map);
        float start = map.getCameraPosition().zoom;
        zoom.findViewById(R.id.iv_add).performClick();
        // iv_add raises the zoom by exactly 1, and two iv_reduce clicks then end at start - 1.
        assertEquals(start + 1, map.getCameraPosition().zoom, 0);
        zoom.findViewById(R.id.iv_reduce).performClick();
        zoom.findViewById(R.id.iv_reduce).performClick();
        assertEquals(start - 1, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void dialogsShowAndTheirButtonsClose() {
        DialogUtils dialogs = new DialogUtils();
        dialogs.getCancelDialog(host);
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.bt_cancel).performClick();
        assertFalse(cancel.isShowing());

        // With null as the second argument, the help dialog shows the hotline and hides the
        // service-name row.
        dialogs.getHelpDialog(host, null);
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(MirrorServer.HOTLINE, ((TextView) help.findViewById(R.id.tv_call)).getText().toString());
        assertEquals(View.GONE, help.findViewById(R.id.ll_service_name).getVisibility());

        dialogs.getWaitLongTimeDialog(host);
        // DialogUtils tracks the dialog it opened last, so isShowing refers to that one.
        assertTrue(dialogs.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_hot_line) != null);
        dialogs.getOilFail(host);
        assertTrue(dialogs.isShowing());

        dialogs.getHardRescueDialog(host);
        // The hard-rescue dialog's submit button dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        assertFalse(dialogs.isShowing());

        dialogs.getTips(host, "评价成功");
        assertEquals("评价成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_tips1)).getText().toString());
    }

    @Test
    public void orderAmountQrDialogLoadsTheOrdersCode() {
        String oid = publishedOrder("13800138000", "1", "114.0644,22.5490");
        ScanDialog scan = new ScanDialog(host, new HttpClient(host), new Gson());
        Dialog dialog = scan.showDialog(2);
        View progress = dialog.findViewById(R.id.iv_progress);
        // The progress view hides once the code image has loaded.
        waitFor("the QR code", () -> progress.getVisibility() == View.GONE);
        String qr = MirrorServer.API_BASE + "qrcode/order_amount_" + oid + ".png";
        boolean cached = false;
        // Universal Image Loader memory-cache keys are the URI followed by a size suffix, so a
        // prefix match finds the entry.
        for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
            cached |= key.startsWith(qr);
        }
        assertTrue("not loaded: " + qr, cached);
    }
}
