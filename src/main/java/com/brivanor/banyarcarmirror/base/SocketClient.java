/*
 * Keeps one WebSocket connection from the app to a fixed server, sends heartbeat and order
 * commands as hand-built JSON strings, and turns incoming commands into EventBus events.
 * getInstance builds the single instance, whose constructor reads device data, registers a screen
 * listener and dials the socket at once. Connection state is shared through
 * MainApplication.isConnecting and isConnect, which initSocket checks before dialing and which the
 * connect, message and close callbacks update. A heartbeat loop runs on socketHandler as message 2
 * and is restarted when the server answers onConnect; an order_add made while disconnected waits
 * in maps until that answer.
 */
package com.brivanor.banyarcarmirror.base;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.response.SocketContentBean;
import com.brivanor.banyarcarmirror.map.LocationSharedPreferences;
import com.brivanor.banyarcarmirror.util.NetWorkUtil;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.SystemUtil;
import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocketClient extends Thread {

    /*---------------TAG-----------------*/
    private String TAG = getClass().getSimpleName();
    /**
     * Built in init with no Looper argument, so it is bound to the Looper of the thread that first
     * calls getInstance; it runs the heartbeat loop, the delayed reconnect and the EventBus posts.
     */
    Handler socketHandler;
    /*---------------回调接口-----------------*/
    SocketCallBack socketCallBack;
    private String uid;
    private EventBus eventBus;
    private AsyncHttpClient httpClient;
    private JSONObject jsonObject;
    private Gson gson;
    private WebSocket mWebSocket = null;
    private String inname;
    private String deviceId;
    private TelephonyManager telephonyMgr;
    private ScreenListener screenListener;
    private Context context;
    /**
     * Stays true until the first screen-on event or the first received message, so the first
     * screen-on after construction never triggers a reconnect.
     */
    private boolean isFirstScOn = true;
    private String sysver;
    private String ver;
    private String modle;
    /**
     * Delay in milliseconds between two heartbeats of one loop.
     */
    private int heartTime = 20000;
    /**
     * Requests waiting for a connection, keyed by command name; only "order_add" is used, resent
     * on onConnect and removed when the server answers order_add.
     */
    private Map<String, String> maps = new HashMap<>();
    private PowerManager manager;

    /**
     * 私有化构造函数
     */
    private SocketClient(Context context) {
        this.context = context;
        init(context);
        initScreen(context);
        // init must run first because initSocket uses httpClient and socketHandler, which init
        // creates.
        initSocket();
    }

    private void init(Context context) {
        socketHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 2 sends a heartbeat and then queues itself again, so one queued message
                // gives a heartbeat every 20 s until removeMessages(2) is called.
                switch (msg.what) {
                    case 2:
                        sendHeart();
                        socketHandler.sendEmptyMessageDelayed(2, heartTime);
                        break;
                }
            }
        };
        httpClient = AsyncHttpClient.getDefaultInstance();
        eventBus = EventBus.getDefault();

        gson = new Gson();
        manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = telephonyMgr.getDeviceId();
        sysver = Build.VERSION.RELEASE + "";
        ver = SystemUtil.getVersionName(context);
        modle = Build.BRAND + Build.MODEL;
        // Snapshot of the stored user id at construction; the close callback compares it with the
        // current stored id.
        uid = getUserId();
    }

    private void initScreen(Context context) {
        screenListener = new ScreenListener(context);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {//解锁
            }

            @Override
            public void onScreenOn() {//亮屏
                NLogger.e(TAG, "isFirstScOn:" + isFirstScOn + "  isConnect" + MainApplication.isConnect);
                // Reconnects only on a later screen-on and only if no connection is marked; the
                // first event just clears the flag.
                if (!isFirstScOn) {
                    if (!MainApplication.isConnect) {
                        initSocket();
                    }
                }
                isFirstScOn = false;
                NLogger.e(TAG, "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                NLogger.e(TAG, "onScreenOff");
            }
        });
    }

    /**
     * 获取Server单例对象
     */
    public static SocketClient getInstance(Context context) {
        // The context of the first call is kept; later calls return the same instance and ignore
        // their context.
        if (socketPositionClient == null) {
            synchronized (SocketClient.class) {
                if (socketPositionClient == null) {
                    socketPositionClient = new SocketClient(context);
                }
            }
        }
        return socketPositionClient;
    }

    /**
     * 静态Server
     */
    private static SocketClient socketPositionClient = null;

    @Override
    public void run() {
        // Also used as the Runnable posted to socketHandler after a failed dial, so this can run
        // on the handler's thread instead of a thread of its own.
        if (NetWorkUtil.isNetConnected(context)) {
            initSocket();
        }
    }

    public void initSocket() {
        NLogger.e(TAG, "init");
        final String uri = "https://ws.mirror-server.example:9443/";
        // Any of three guards stops a second dial: a dial already under way, an open socket, or
        // the isConnect flag.
        if (MainApplication.isConnecting) {
            return;
        }
        if (mWebSocket != null && mWebSocket.isOpen()) {
            return;
        }
        if (MainApplication.isConnect) {
            NLogger.e(TAG, "initSocket isConnect = " + MainApplication.isConnect);
        } else {
            // Set before the asynchronous dial so overlapping callers return early; the failure,
            // onConnect and close paths reset it.
            MainApplication.isConnecting = true;
            httpClient.websocket(uri, null, new AsyncHttpClient.WebSocketConnectCallback() {
                @Override
                public void onCompleted(Exception ex, final WebSocket webSocket) {
                    // On failure the heartbeat stops and, while the network is up, this object is
                    // posted to run again in 2000 ms; a server that stays down with the network up
                    // is thus retried about every 2 s.
                    if (ex != null) {
                        MainApplication.isConnecting = false;
                        socketHandler.removeMessages(2);
                        NLogger.e(TAG, "socket error:" + ex.getMessage());
                        if (NetWorkUtil.isNetConnected(context)) {
                            socketHandler.postDelayed(SocketClient.this, 2000);
                        }
                        MainApplication.isConnect = false;
                        return;
                    }
                    mWebSocket = webSocket;
                    webSocket.setStringCallback(new WebSocket.StringCallback() {
                        public void onStringAvailable(final String s) {
                            NLogger.e(TAG, "onStringAvailable: " + s);
                            SocketContentBean content;
                            // Any message from the server counts as the first screen state having
                            // passed.
                            isFirstScOn = false;
                            try {
                                jsonObject = new JSONObject(s);
                                inname = jsonObject.optString("inname");
                                if (TextUtils.isEmpty(inname)) {
                                    return;
                                }
                                // onConnect is the handshake reply: it marks the link up, restarts
                                // the heartbeat only when a user id is stored, resends a pending
                                // order_add and saves the fd the server assigned.
                                if (inname.equals("onConnect")) {
                                    MainApplication.isConnecting = false;
                                    MainApplication.isConnect = true;
                                    if (!TextUtils.isEmpty(getUserId())) {
                                        socketHandler.removeMessages(2);
                                        socketHandler.sendEmptyMessage(2);
                                    }
                                    if (!TextUtils.isEmpty(maps.get("order_add"))) {
                                        // The pending request is not removed here; it stays in
                                        // maps until the server answers with order_add.
                                        mWebSocket.send(maps.get("order_add"));
                                    }
                                    //保存客户端id
                                    content = gson.fromJson(s, SocketContentBean.class);
                                    if (!TextUtils.isEmpty(content.fd)) {
                                        SharedPreferencesUtil.getInstance(context, "socket").saveString("fd", content.fd);
                                    }
                                }
                                // Each known inname becomes an EventBus event type; most pass
                                // through unchanged, driver_cancel_order becomes driver_cancel and
                                // ScanSuccess becomes scan_success, and unknown names, including
                                // onConnect, post nothing.
                                switch (inname) {
                                    case "order_add":
                                        //应答
                                        sendMessage("order_add", s);
                                        if (!TextUtils.isEmpty(maps.get("order_add"))) {
                                            maps.remove("order_add");
                                        }
                                        break;
                                    case "cancel_order":
                                        //反馈取消订单命令取消订单
                                        sendMessage("cancel_order", s);
                                        break;
                                    case "grab_order"://司机接单命令
                                        //应答
                                        sendMessage("grab_order", s);
                                        break;
                                    case "waiting_rescue_driving"://司机开启路程命令
                                        //应答
                                        sendMessage("waiting_rescue_driving", s);
                                        break;
                                    case "arrive_rescuescene"://司机到达目的地
                                        //应答
                                        sendMessage("arrive_rescuescene", s);
                                        break;
                                    case "rescue_finish"://司机完成任务
                                        sendMessage("rescue_finish", s);
                                        break;
                                    case "driver_cancel_order"://司机取消订单命令
                                        sendMessage("driver_cancel", s);
                                        break;
                                    case "ScanSuccess"://扫码成功
                                        sendMessage("scan_success", s);
                                        break;
                                    case "onClaimOrder"://司机认领
                                        sendMessage("onClaimOrder", s);
                                        break;
                                    case "heartbeat"://心跳命令
                                        //应答
                                        if (!TextUtils.isEmpty(getOid())) {
                                            sendMessage("heartbeat", s);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                NLogger.e(TAG, "onStringAvailable error: " + e.getMessage());
                            }
                        }
                    });
                    webSocket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            MainApplication.isConnecting = false;
                            MainApplication.isConnect = false;
                            try {
                                if (ex != null)
                                    NLogger.e(TAG, " socket close:" + ex.getMessage());
                            } catch (Exception e) {
                            }
                            NLogger.e(TAG, "socket close");
                            // Reconnects here only if the uid captured at construction is
                            // non-empty and differs from the stored one; for the same user a
                            // running heartbeat loop reconnects instead, since sendHeart finds the
                            // socket closed and calls gotoConnect.
                            if (!TextUtils.isEmpty(uid) && !TextUtils.equals(uid, getUserId())) {
                                gotoConnect();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 添加订单命令
     *
     * @param uid
     */
    public void orderAdd(String uid, String oid) {
        // The uid and oid are placed into the JSON text as given, with type fixed at 1.
        final String request = "{\"inname\":\"order_add\",\"data\":{\"uid\":\"" + uid + "\"," +
                "\"oid\":\"" + oid + "\",\"type\": 1}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                NLogger.e(TAG, "orderAdd: " + request);
                send(request.getBytes());
            } else {
                // While not open the request is parked in maps and a dial starts; onConnect later
                // sends it.
                maps.put("order_add", request);
                gotoConnect();
            }
        } else {
            maps.put("order_add", request);
            gotoConnect();
        }
    }

    /**
     * 取消订单命令
     *
     * @param uid
     */
    public void cancelOrder(String uid, String oid) {
        // Unlike orderAdd, a cancel made while disconnected is not stored; only a reconnect is
        // started.
        final String request = "{\"inname\":\"cancel_order\",\"data\":{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\",\"type\": 1}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                NLogger.e(TAG, "cancelOrder: " + request);
                send(request.getBytes());
            } else {
                gotoConnect();
            }
        } else {
            gotoConnect();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Cancels a pending reconnect run and the heartbeat and clears isConnect, but leaves the
     * socket itself open.
     */
    public void remove() {
        socketHandler.removeCallbacks(this);
        socketHandler.removeMessages(2);
        MainApplication.isConnect = false;
    }

    public boolean isOpen() {
        return mWebSocket != null && mWebSocket.isOpen();
    }

    public void setSocketCallBack(SocketCallBack socketCallBack) {
        this.socketCallBack = socketCallBack;
    }

    /**
     * Closing the socket fires the closed callback set in initSocket, which resets both connection
     * flags.
     */
    public void socketClose() {
        NLogger.e(TAG, "socketclient close");
        MainApplication.isConnect = false;
        if (mWebSocket != null) {
            mWebSocket.close();
            mWebSocket = null;
        }
    }

    public void sendHeart() {
        // The server gets "0" when no order id is stored.
        String oid = getOid();
        if (TextUtils.isEmpty(oid)) {
            oid = "0";
        }
        // The uid is read from preferences on every beat, so a change of user shows in the next
        // heartbeat.
        String request = "{\"inname\":\"heartbeat\",\"data\":{\"uid\":\"" + SharedPreferencesUtil.getInstance(context, "user").get("uid") + "\",\"sys\":\"Android\",\"sysver\":\"" +
                sysver + "\",\"ver\":\"" + ver + "\",\"devid\":\"" + deviceId +
                "\",\"platform\":\"" + modle + "\",\"terminal\":\"Mirror\",\"city\":\"" + LocationSharedPreferences.getInstance(context).getCity() + "\"" + ",\"oid\":\"" + oid + "\",\"type\": 1}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                NLogger.e(TAG, request);
                send(request);
            } else {
                gotoConnect();
            }
        } else {
            gotoConnect();
        }
    }

    /**
     * 在 socket 自己的线程发出：TLS 的写不接受别的线程同时写入
     */
    private void send(final Object frame) {
        // Captures the current socket so a later reassignment of mWebSocket does not change where
        // this frame goes; callers check that it is non-null and open first.
        final WebSocket webSocket = mWebSocket;
        webSocket.getServer().post(new Runnable() {
            @Override
            public void run() {
                if (frame instanceof byte[]) {
                    webSocket.send((byte[]) frame);
                } else {
                    webSocket.send((String) frame);
                }
            }
        });
    }

    private void gotoConnect() {
        NLogger.e(TAG, "gotoConnect");
        // Stops the heartbeat before dialing; the onConnect reply starts it again.
        socketHandler.removeMessages(2);
        socketHandler.removeMessages(2);
        if (NetWorkUtil.isNetConnected(context)) {
            initSocket();
        }
    }

    public void startSendHeart() {
        // Sends a heartbeat at once and starts the loop; each call adds its own self-requeuing
        // message, so two calls give two heartbeats every 20 s.
        socketHandler.sendEmptyMessage(2);
    }

    public void stopSendHeart() {
        socketHandler.removeMessages(2);
    }

    public String getUserId() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context, "user");
        return sharedPreferencesUtil.get("uid");
    }

    public String getOid() {
        return SharedPreferencesUtil.getInstance(context, "user").get("oid");
    }

    public void sendMessage(final String type, final String content) {
        // Posted through socketHandler so EventBus delivers from the handler's thread rather than
        // the socket callback thread.
        socketHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventEntity(type, content));
            }
        });
    }

    public void onEventMainThread(EventEntity event) {
    }

    /**
     * socket 连接回调.
     */
    public interface SocketCallBack {
        void getStringCallBack(String str);
    }
}
