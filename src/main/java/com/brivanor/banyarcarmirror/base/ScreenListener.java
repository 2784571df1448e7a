/*
 * Turns the system screen-on, screen-off and unlock broadcasts into calls on one listener, and
 * begin registers the receiver that forwards them.
 */
package com.brivanor.banyarcarmirror.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock to a listener.
 */
public class ScreenListener {

    private Context context;
    private ScreenStateListener listener;

    public ScreenListener(Context context) {
        // The application context is kept, so the receiver registered in begin is not bound to the
        // lifetime of the activity or service passed in.
        this.context = context.getApplicationContext();
    }

    public void begin(ScreenStateListener screenStateListener) {
        listener = screenStateListener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Each call registers another receiver. Every registered receiver reads the listener field
        // when a broadcast arrives, so all of them call the listener stored by the latest begin.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
