package com.brivanor.banyarcarmirror.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the shared socket and its connection state, and sets up the image
 * loader that the dialogs and screens use.
 */
public class MainApplication extends Application {

    public static SocketClient socket;
    public static boolean isConnect;
    public static boolean isConnecting;

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader(this);
    }

    public void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());
        }
    }
}
