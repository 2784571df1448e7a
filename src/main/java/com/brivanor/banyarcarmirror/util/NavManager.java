/*
 * Each method builds an explicit Intent for one activity, puts that screen's extras under fixed
 * keys, and starts it from the given context. The three rescue-progress screens share
 * startWithOrder and the key "grabDriver". The release and wait screens both take the request bean
 * under "bean".
 */
package com.brivanor.banyarcarmirror.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.ui.HardRescueActivity;
import com.brivanor.banyarcarmirror.ui.MainActivity;
import com.brivanor.banyarcarmirror.ui.MoneyActivity;
import com.brivanor.banyarcarmirror.ui.ReleaseActivity;
import com.brivanor.banyarcarmirror.ui.RescueCompleteLargeActivity;
import com.brivanor.banyarcarmirror.ui.RescueCompleteSmallActivity;
import com.brivanor.banyarcarmirror.ui.RescuingActivity;
import com.brivanor.banyarcarmirror.ui.WaitActivity;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class NavManager {

    public static void gotoMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The bundle (userId, orderType, carType, carNumber of a deep link) goes on as extras.
     */
    public static void gotoMain(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        // Every key of the bundle is copied onto the intent as an extra.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoHardRescue(Context context) {
        context.startActivity(new Intent(context, HardRescueActivity.class));
    }

    /**
     * index is the rescue type: 1 tow, 2 tyre change, 3 fuel delivery.
     */
    public static void gotoMoney(Context context, int index) {
        Intent intent = new Intent(context, MoneyActivity.class);
        // Stored under "index" as the plain int: 1, 2 or 3 as above.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * The release screen switches on the bean's order_type, so the chosen index is set there.
     */
    public static void gotoRelease(Context context, int index, RequestBean<RequestReleaseResuceBean> bean) {
        // The caller's bean itself is changed, so its param has to be set; for example index 2
        // sets order_type to "2".
        bean.param.order_type = String.valueOf(index);
        Intent intent = new Intent(context, ReleaseActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    public static void gotoWaitRescue(Context context, RequestBean<RequestReleaseResuceBean> bean) {
        Intent intent = new Intent(context, WaitActivity.class);
        // Unlike gotoRelease, the bean goes on with the order_type it already has.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    public static void gotoRescue(Context context, GrabOrderBean.Data grabDriver) {
        startWithOrder(context, RescuingActivity.class, grabDriver);
    }

    public static void gotoRescueComplete(Context context, GrabOrderBean.Data grabDriver) {
        startWithOrder(context, RescueCompleteLargeActivity.class, grabDriver);
    }

    public static void gotoRescueCompleteSmall(Context context, GrabOrderBean.Data grabDriver) {
        startWithOrder(context, RescueCompleteSmallActivity.class, grabDriver);
    }

    /**
     * screen can be any activity class; the same order object goes under "grabDriver" whichever
     * one is chosen.
     */
    private static void startWithOrder(Context context, Class<?> screen, GrabOrderBean.Data grabDriver) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("grabDriver", grabDriver);
        context.startActivity(intent);
    }
}
