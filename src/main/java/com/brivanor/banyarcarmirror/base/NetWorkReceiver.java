/*
 * Turns connectivity broadcasts into app-wide changes. It posts a "network_available" or
 * "network_unavailable" EventEntity, which BaseActivity handles, and manages the shared
 * MainApplication.socket. The socket is touched only when TokenUtil.getOid returns a non-empty
 * value; otherwise only the event is posted.
 */
package com.brivanor.banyarcarmirror.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.util.TokenUtil;

import de.greenrobot.event.EventBus;


public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A null active network and one that is not available both take the else branch.
        if (activeInfo != null && activeInfo.isAvailable()) {//网络可用
            EventBus.getDefault().post(new EventEntity("network_available"));
            Log.e("tag", "newwork again  connect");
            // On reconnect, an existing socket gets the fresh context and a sendHeart call. If
            // none exists, SocketClient.getInstance supplies one and it is stored in the shared
            // field.
            if (!TextUtils.isEmpty(TokenUtil.getOid(context))) {
                if (MainApplication.socket != null) {
                    MainApplication.socket.setContext(context);
                    MainApplication.socket.sendHeart();
                } else {
                    MainApplication.socket = SocketClient
                            .getInstance(context);
                }
            }

        } else {//网络不可用
            Log.e("tag", "no newwork");
            EventBus.getDefault().post(new EventEntity("network_unavailable"));
            // Closes and then removes the socket only when one exists; a null socket leaves
            // nothing to release.
            if (!TextUtils.isEmpty(TokenUtil.getOid(context))) {
                if (MainApplication.socket != null) {
                    MainApplication.socket.socketClose();
                    MainApplication.socket.remove();
                }
            }
        }
    }


}
