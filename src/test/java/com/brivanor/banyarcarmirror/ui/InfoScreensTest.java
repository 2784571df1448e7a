/*
 * Launches the hard-rescue, price-rule and take-details activities, checks what they show, and
 * checks that their close and back buttons finish them. The price rules come from the server for
 * the city saved under "city" in the "location" preferences. Each launch waits until the latest
 * dialog, the one shown during the request, stops showing before the text is read.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivanor.banya.view.LoadingDialog;
import com.brivanor.banyarcarmirror.AppTest;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small screens: hard rescue, price rules and take details. */
public class InfoScreensTest extends AppTest {

    /**
     * Called before each launch so the screen's request carries this city.
     */
    private void savedCity(String city) {
        SharedPreferencesUtil.getInstance(app, "location").saveString("city", city);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * index picks the rescue type: 1 gives the tow rules and 3 the fuel rules, and the home screen
     * sends 2 after choosing a tyre change.
     */
    private MoneyActivity priceRules(int index) {
        MoneyActivity money = launch(MoneyActivity.class, new Intent(app, MoneyActivity.class).putExtra("index", index));
        waitFor("the bill rule", () -> !ShadowDialog.getLatestDialog().isShowing());
        return money;
    }

    @Test
    public void hardRescueButtonCloses() {
        Activity hard = launch(HardRescueActivity.class);
        hard.findViewById(R.id.bt_submit).performClick();
        assertTrue(hard.isFinishing());
    }

    @Test
    public void priceRulesOfTheSavedCityForTowAndFuel() {
        savedCity("深圳市");
        MoneyActivity tow = priceRules(1);
        assertEquals("拖车救援", text(tow, R.id.tv_title));
        assertEquals("起步费(6km内):", text(tow, R.id.tv_qibu_tips));
        assertEquals("280元", text(tow, R.id.tv_qibu_tyre));
        assertEquals("14元/km", text(tow, R.id.tv_licheng_tyre));
        assertEquals("45元/个", text(tow, R.id.tv_fuzhu));
        assertEquals("190元", text(tow, R.id.tv_diku));
        // The tow rules show linear_diku; the fuel rules below hide it and show tv_tips instead.
        assertEquals(View.VISIBLE, tow.findViewById(R.id.linear_diku).getVisibility());
        tow.findViewById(R.id.iv_close).performClick();
        assertTrue(tow.isFinishing());

        MoneyActivity fuel = priceRules(3);
        assertEquals("紧急送油", text(fuel, R.id.tv_title));
        assertEquals("140元", text(fuel, R.id.tv_qibu_tyre));
        assertEquals("送油金额:", text(fuel, R.id.tv_fuzhu_tips));
        assertEquals("30元", text(fuel, R.id.tv_fuzhu));
        assertEquals(View.VISIBLE, fuel.findViewById(R.id.tv_tips).getVisibility());
        assertEquals(View.GONE, fuel.findViewById(R.id.linear_diku).getVisibility());
    }

    @Test
    public void priceRulesOfAnUnknownCityShowTheServerError() {
        // A city the server does not serve gets an error reply, whose message is shown as the
        // latest toast.
        savedCity("拉萨市");
        priceRules(2);
        assertEquals("该城市暂未开通救援服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeDetailsAsksTheBillRuleThenBackCloses() {
        savedCity("深圳市");
        TakeDetailsActivity details = launch(TakeDetailsActivity.class, new Intent(app, TakeDetailsActivity.class));
        // The loading dialog is the latest one right after launch, shown while the bill rule is
        // requested.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        waitFor("the answer", () -> !loading.isShowing());
        // hasBeenDismissed shows the dialog was dismissed, not merely hidden.
        assertTrue(shadowOf(loading).hasBeenDismissed());
        details.findViewById(R.id.iv_back).performClick();
        assertTrue(details.isFinishing());
    }
}
