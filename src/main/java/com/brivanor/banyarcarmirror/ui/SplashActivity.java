/*
 * Runs the launch screen. It checks for coarse location, phone state and audio recording
 * permissions and asks for any that are missing. Once all are held it shows the splash layout and,
 * after a delay, opens the main screen through NavManager. A denial closes the app screen. A new
 * intent sent to a running instance replaces the stored one and repeats the check. A launcher
 * start that is not the task root finishes at once.
 */
package com.brivanor.banyarcarmirror.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.databinding.ActivitySplashBinding;
import com.brivanor.banyarcarmirror.util.NavManager;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

/**
 * 启动界面
 */
public class SplashActivity extends Activity{
    private final String TAG = getClass().getSimpleName();
    private ActivitySplashBinding binding;
    private Intent intent;
    /**
     * One handler serves every delayed opening, so clearing its queue in enterApp or onDestroy
     * drops any opening still pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // When the activity is not the task root, a launcher MAIN start means the app already has
        // a task, so this extra splash closes without doing anything.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        requestPermission();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so the next enterApp reads its data URI and not
        // the old one.
        this.intent = intent;
        requestPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending opening so the main screen is not started after the splash is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the splash layout, then after 2000 ms (2 s) opens the main screen, in place of any
     * opening still pending. A data URI passes userId, orderType, carType and carNumber on in a
     * bundle, and any missing parameter is put as null.
     */
    private void enterApp(final Intent intent) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Uri uri = intent.getData();
                if (uri != null) {
                    Bundle bundle = new Bundle();
                    String userId = uri.getQueryParameter("userId");
                    String orderType = uri.getQueryParameter("orderType");
                    String carType = uri.getQueryParameter("carType");
                    String carNumber = uri.getQueryParameter("carNumber");
                    bundle.putString("userId", userId);
                    bundle.putString("orderType", orderType);
                    bundle.putString("carType", carType);
                    bundle.putString("carNumber", carNumber);
                    NLogger.e(TAG, "userId:" + userId);
                    NLogger.e(TAG, "orderType:" + orderType);
                    NLogger.e(TAG, "carType:" + carType);
                    NLogger.e(TAG, "carNumber:" + carNumber);
                    NavManager.gotoMain(SplashActivity.this, bundle);
                    finish();
                } else {
                    NavManager.gotoMain(SplashActivity.this);
                    finish();
                }

            }
        }, 2000);
    }

    private void requestPermission() {
        // Only logs whether a "user_token" is stored; the result does not affect the flow.
        Log.e(TAG, "requestPermission: " + !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this, "user").get("user_token")));
        // All three permissions must be held to skip the request.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)) {
            // Falls back to the launch intent if none has been stored yet.
            if (intent == null) intent = getIntent();
            enterApp(intent);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (intent == null) intent = getIntent();
                    enterApp(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    // Any denial finishes the splash without opening the main screen.
                    finish();
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        }
    }
}
