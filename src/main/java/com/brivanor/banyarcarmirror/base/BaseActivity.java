/*
 * Base activity that shows or dismisses a network dialog as connectivity changes. It registers
 * with the default EventBus for its lifetime and receives EventEntity posts, such as those from
 * NetWorkReceiver, on the main thread. It also checks connectivity directly on every resume. Both
 * paths share the one networkUnavailableDialog instance and check isShowing before presenting it.
 */
package com.brivanor.banyarcarmirror.base;

import android.app.Activity;
import android.os.Bundle;

import com.brivanor.banya.util.NetWorkInfoUtil;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.view.DialogUtils;

import de.greenrobot.event.EventBus;

public class BaseActivity extends Activity {

    DialogUtils networkUnavailableDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        networkUnavailableDialog=new DialogUtils();
    }

    /**
     * Dispatches on the event's type string. Types other than the two network ones are ignored.
     */
    public void onEventMainThread(EventEntity res) {
        switch (res.getType()) {
            case "network_unavailable":
                if (null==networkUnavailableDialog)
                networkUnavailableDialog=new DialogUtils();
                if (!networkUnavailableDialog.isShowing()){
                    networkUnavailableDialog.getPhoneOrderDialog(BaseActivity.this);
                }

                break;
            case "network_available":
                if ( networkUnavailableDialog!=null){
                    networkUnavailableDialog.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers connectivity lost while the activity was paused, when no broadcast-driven event
        // may have reached it.
        boolean isNetkey = NetWorkInfoUtil.isContent(BaseActivity.this);
        if (!isNetkey) {
            if (null==networkUnavailableDialog)
            networkUnavailableDialog=new DialogUtils();
            if (!networkUnavailableDialog.isShowing()){
                networkUnavailableDialog.getPhoneOrderDialog(BaseActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
