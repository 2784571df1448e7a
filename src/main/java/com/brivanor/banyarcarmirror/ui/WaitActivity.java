/*
 * Runs the screen shown while a rescue order waits to be taken. A handler counts the waited
 * seconds on tvTime and pulses a circle around the rescue point on the map, while a speech
 * recognizer listens in a loop for a spoken cancel. The cancel button, or the recognized word,
 * opens a confirm dialog whose submit posts a cancel request. A success status then cancels the
 * order over the socket, and the socket's cancel_order event closes the screen. Socket grab_order
 * and heartbeat events hand the order data to the rescue screen once the order is taken, or close
 * this screen for other heartbeat statuses.
 */
package com.brivanor.banyarcarmirror.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.jesse.nativelogger.NLogger;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banya.view.LoadingDialog;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.request.CancelRescue;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.BaseBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.bean.response.SocketBean;
import com.brivanor.banyarcarmirror.databinding.ActivityWaitBinding;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;
import com.brivanor.banyarcarmirror.map.LocationUtil;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.DateUtil;
import com.brivanor.banyarcarmirror.util.DisplayUtil;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.JsonParser;
import com.brivanor.banyarcarmirror.util.NavManager;
import com.brivanor.banyarcarmirror.util.NetWorkUtil;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.Url;
import com.brivanor.banyarcarmirror.view.DialogUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Implements HttpCallBack so the cancel request posted from the confirm dialog reports back to
 * onSuccess and onError here.
 */
public class WaitActivity extends BaseActivity implements View.OnClickListener,HttpCallBack {

    private String TAG = getClass().getSimpleName();
    private ActivityWaitBinding binding;
    private AMap aMap;
    /**
     * Seconds waited so far. It starts from the request's wait_time or the saved state, and each
     * message 1 raises it by one.
     */
    private int time = 0;
    private Circle circle;
    /**
     * Current pulse radius in pixels, cycling between the 80 dp and 300 dp bounds used in the
     * handler.
     */
    private int radius;
    /**
     * Drives two self-rescheduling loops on the main looper: what 1 ticks the clock once a second,
     * and what 2 grows the pulse every 100 ms. Each case posts its own next message, so removing
     * the queued message stops that loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    time++;
                    binding.tvTime.setText("等待 "+DateUtil.rescueTime2(time));
                    // The test is for equality, so the long-wait dialog and voice line fire once,
                    // when the count steps onto 180 s. A count restored above 180 never triggers
                    // them.
                    if (time==180){
                        DialogUtils dialogUtils = new DialogUtils();
                        dialogUtils.getWaitLongTimeDialog(WaitActivity.this);
                        FlySDKSpeekUtil.speek(WaitActivity.this,"感谢您的耐心等待，专属客服正在为您优先派单",null);
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // Example at density 2, if dip2px scales by density: 80 dp is 160 px, each
                    // step adds 24 px, and 300 dp is 600 px. 160 + 18×24 = 592 still fits, the
                    // 19th step reaches 616 and snaps back to 160, so one pulse lasts about 1.9 s.
                    radius += DisplayUtil.dip2px(WaitActivity.this, 12);
                    if (radius>DisplayUtil.dip2px(WaitActivity.this,300)){
                        radius = DisplayUtil.dip2px(WaitActivity.this,80);
                    }
                    // circle is set before any message 2 is posted. The location callback creates
                    // it first, and onResume only sends when it exists.
                    circle.setRadius(radius);
                    handler.sendEmptyMessageDelayed(2, 100);
                    break;
            }
        }
    };
    /**
     * Loading dialog shown between a successful cancel request and the socket's cancel_order
     * reply, which dismisses it.
     */
    private LoadingDialog dialog;
    private HttpClient httpClient;
    private Gson gson;
    /**
     * Created on the first cancel tap and reused afterwards. refreshUI restyles it while it is
     * showing, and onDestroy dismisses it.
     */
    private DialogUtils dialogUtils;
    /**
     * Read from the intent extra "bean". Its param supplies wait_time for the clock and user_point
     * for the rescue point.
     */
    private RequestBean<RequestReleaseResuceBean> requestBean;
    /**
     * Device position from the latest location fix, kept as the fallback for the rescue point.
     */
    private double lat;
    private double lng;
    /**
     * Rescue point parsed from user_point; the iv_location button recenters the camera on it.
     */
    private double rescueLat;
    private double rescueLng;
    /**
     * Dictation recognizer, restarted after each utterance, stopped in onPause and destroyed in
     * onDestroy.
     */
    private SpeechRecognizer mIat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: it inflates binding, which initMap, addListener and initTheme all
        // read.
        init(savedInstanceState);
        initMap();
        addListener();
        initTheme();
        FlySDKSpeekUtil.speek(this, getResources().getString(R.string.speek_wait_rescue), null);

    }

    private void init(@Nullable Bundle savedInstanceState) {
        mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.e(TAG, "SpeechRecognizer init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    ToastUtils.showToast(WaitActivity.this, "初始化失败，错误码：" + code);
                }
            }
        });
        // mIat was just assigned, so againSpeech skips creation and only sets parameters and
        // starts listening.
        againSpeech();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wait);
        // The MapView gets the saved bundle before initMap asks it for the map.
        binding.mapView.onCreate(savedInstanceState);
        requestBean = (RequestBean<RequestReleaseResuceBean>) getIntent().getSerializableExtra("bean");
        // The intent must carry the "bean" extra. The saved count below overrides wait_time, so
        // recreation keeps the clock running from where it was.
        time = requestBean.param.wait_time;
        if (savedInstanceState!=null){
            time = savedInstanceState.getInt("time",0);
        }
        // The first tick waits one second; after that, message 1 keeps rescheduling itself.
        binding.tvTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1000);
        gson = new Gson();
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
    }

    /**
     * Turns the recognizer's JSON into text. Any phrase containing 取消 (cancel) clicks the cancel
     * button, which only opens the confirm dialog; nothing is sent until submit.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        if (!TextUtils.isEmpty(text)){
            Log.e(TAG, "printResult: " + text);
            if (text.contains("取消")){
                binding.btCancel.performClick();
            }
        }

    }

    /**
     * Listening restarts only from onEndOfSpeech. onError just logs, so a failed session ends the
     * loop until the next onResume.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Log.e(TAG, "onBeginOfSpeech: ");
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.e(TAG, "onError: " + speechError.getErrorCode());
        }

        @Override
        public void onEndOfSpeech() {
            Log.e(TAG, "onEndOfSpeech: ");
            againSpeech();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.e(TAG, "results:" + recognizerResult.getResultString());
            printResult(recognizerResult);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.e(TAG, "onVolumeChanged: ");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.e(TAG, "onEvent: ");
            if (20001 == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.e(TAG, "session id =" + sid);
            }

        }
    };

    // 循环识别调用
    private void againSpeech() {

        // Creates the recognizer only if it is absent, then starts a Mandarin dictation session.
        // It is called from init, onEndOfSpeech and onResume.
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
                @Override
                public void onInit(int code) {
                    Log.e(TAG, "SpeechRecognizer init() code = " + code);
                    if (code != ErrorCode.SUCCESS) {
                        ToastUtils.showToast(WaitActivity.this, "初始化失败，错误码：" + code);
                    }
                }
            });
        }
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        // A code other than SUCCESS means no session started, and only the toast reports it.
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.showToast(WaitActivity.this, "听写失败,错误码：" + ret);
        }
    }


    /**
     * 初始化地图
     */
    private void initMap() {
        aMap = binding.mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);// 去掉缩放按钮
        aMap.getUiSettings().setScaleControlsEnabled(true);// 比例尺开启
        // Only night mode is set here; otherwise the map keeps its default type.
        if (Config.isNight) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }

        //--------------加上自己的位置----------------------//
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle().myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_cursor));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        //-----------------------------------------//


        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Zoom 15 is applied once the map has finished loading.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            }
        });

        LocationUtil.getLocationUtil(this).startLocation().setLocationCallBack(new LocationUtil.OnLocationCallback() {
            @Override
            public void success(AMapLocation amapLocation) {
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                try {
                    // user_point is read as "lng,lat": for "120.1,30.2", index 1 gives latitude
                    // 30.2 and index 0 gives longitude 120.1. A null value, a missing comma or a
                    // non-number lands in the catch, and the device fix is used.
                    rescueLat = Double.parseDouble(requestBean.param.user_point.split(",")[1]);
                    rescueLng = Double.parseDouble(requestBean.param.user_point.split(",")[0]);
                } catch (Exception e) {
                    rescueLat = lat;
                    rescueLng = lng;
                }
                NLogger.e(TAG, "latLng:" + requestBean.param.user_point);
                LatLng latLng = new LatLng(rescueLat, rescueLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                // The pulse starts from 80 dp whenever a circle is drawn.
                radius = DisplayUtil.dip2px(WaitActivity.this, 80);
                circle = aMap.addCircle(new CircleOptions().center(latLng)
                        .radius(radius).strokeColor(Color.argb(255, 255, 61, 41))
                        .fillColor(Color.argb(0, 0, 0, 0))
                        .strokeWidth(2));
                // Message 2 is posted only after circle exists, because handleMessage sets its
                // radius.
                binding.tvTime.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(2);
                    }
                }, 100);
                // The rescue marker sits on the circle's centre, anchored at the middle of its
                // icon.
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(circle.getCenter())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_recuseposi))
                        .draggable(true)
                        .anchor(0.5f, 0.5f));
                NLogger.e(TAG, "anchor:" + marker.getAnchorU() + "  " + marker.getAnchorV());
            }
        });
    }

    private void addListener() {
        binding.ivLocation.setOnClickListener(this);
        binding.btCancel.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        binding.ivReduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                // The rescue point is known once the location callback has drawn the circle.
                if (circle != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(rescueLat, rescueLng)));
                }
                break;
            case R.id.iv_add:
                if (aMap != null) {
                    // Zoom moves one level from the current camera zoom; iv_reduce below does the
                    // same in the other direction.
                    float add = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(add + 1));
                }
                break;
            case R.id.iv_reduce:
                if (aMap != null) {
                    float reduce = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(reduce - 1));
                }
                break;
            case R.id.bt_cancel:
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils();
                }
                dialogUtils.getCancelDialog(this);
                // setOnClickListener replaces any earlier listener, so repeated taps leave one
                // submit handler.
                dialogUtils.getSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestBean<CancelRescue> rescueRequestBean = new RequestBean<CancelRescue>();
                        rescueRequestBean.param = new CancelRescue();
                        // Token and order id come from the "user" preferences. The same oid is
                        // cleared once the socket confirms the cancel.
                        rescueRequestBean.param.user_token = SharedPreferencesUtil.getInstance(WaitActivity.this, "user").get("user_token");
                        Log.e(TAG, "onClick: ");
                        rescueRequestBean.param.oid = SharedPreferencesUtil.getInstance(WaitActivity.this, "user").get("oid");

                        NLogger.e(TAG, "取消救援:" + rescueRequestBean.param.oid);
                        // Request code 1. onSuccess does not check it, since this is the only post
                        // this screen makes.
                        httpClient.postStringParams(1, Url.cancelRescue, gson.toJson(rescueRequestBean));
                    }
                });
                break;
        }
    }


    @Override
    public void onSuccess(String response, int resquest) {
        NLogger.e(TAG, "onsuccess:" + response);
        BaseBean baseBean = gson.fromJson(response, BaseBean.class);
        // With status 0 the order is also cancelled over the socket. The loading dialog stays up
        // until the cancel_order event answers.
        if (baseBean.status == 0) {
            if (dialog == null) {
                dialog = new LoadingDialog(this);
            }
            dialog.show();
            MainApplication.socket.cancelOrder(SharedPreferencesUtil.getInstance(this, "user").get("uid"), SharedPreferencesUtil.getInstance(this, "user").get("oid"));
        } else {
            ToastUtils.showToast(this, baseBean.info);
        }
    }

    @Override
    public void onError(Exception e, int resquest) {
        // Any failed post only shows a toast; the dialog and the waiting state stay as they are.
        ToastUtils.showToast(this, getString(R.string.request_failed));
    }

    @Override
    public void onEventMainThread(EventEntity event) {
        super.onEventMainThread(event);

        // Every event carries a JSON string in getObj, which each case parses into its own bean.
        NLogger.e(TAG, (String) event.getObj());
        switch (event.getType()) {
            case "cancel_order":
                if (dialog != null) {
                    dialog.dismiss();
                }
                SocketBean socketBean = gson.fromJson((String) event.getObj(), SocketBean.class);
                // Only status 1 clears the stored oid and uid and leaves. Otherwise the server's
                // info is shown and waiting goes on.
                if (socketBean.status == 1) {
                    SharedPreferencesUtil.getInstance(this, "user").clear("oid");
                    SharedPreferencesUtil.getInstance(this, "user").clear("uid");
                    ToastUtils.showToast(this, "取消救援成功");
                    finish();
                } else {
                    ToastUtils.showToast(this, socketBean.info);
                }
                break;
            case "grab_order":
                GrabOrderBean grabOrderBean = gson.fromJson((String) event.getObj(), GrabOrderBean.class);
                if (grabOrderBean.status == 1) {
                    // Both points pass through baiduToGaode before the rescue screen gets the
                    // data; the heartbeat branch does the same.
                    grabOrderBean.data.user_point = CoodinateCovertor.baiduToGaode(grabOrderBean.data.user_point);
                    grabOrderBean.data.point_str = CoodinateCovertor.baiduToGaode(grabOrderBean.data.point_str);
                    NavManager.gotoRescue(this, grabOrderBean.data);
                    finish();
                }
                break;
            case "heartbeat":
                GrabOrderBean waitBean = gson.fromJson((String) event.getObj(), GrabOrderBean.class);
                // Heartbeats with no data are ignored. order_status "1" or "2" goes to the rescue
                // screen like grab_order. "0" keeps waiting and warns only when the network is
                // down. Any other value clears the stored oid and closes the screen.
                if (waitBean.data!=null) {
                    if (TextUtils.equals(waitBean.data.order_status, "1") || TextUtils.equals(waitBean.data.order_status, "2")) {
                        waitBean.data.user_point = CoodinateCovertor.baiduToGaode(waitBean.data.user_point);
                        waitBean.data.point_str = CoodinateCovertor.baiduToGaode(waitBean.data.point_str);
                        NavManager.gotoRescue(this, waitBean.data);
                        finish();
                    } else if (TextUtils.equals(waitBean.data.order_status, "0")){
                        if (!NetWorkUtil.isNetConnected(this)) {
                            ToastUtils.showToast(this, "您的网络已断开，请保持网络连接");
                        } else if (Integer.parseInt(waitBean.data.order_status) < 0) {
                            SharedPreferencesUtil.getInstance(this, "user").clear("oid");
                        }
                    }else {
                        SharedPreferencesUtil.getInstance(this, "user").clear("oid");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void initTheme() {
        // The view lists and attribute lists are filled in matching order: ivLocation with
        // home_location, btCancel with cancel_bt_bg, and btCancel's text with
        // home_resuce_type_text_color.
        backgrounds.add(binding.ivLocation);
        backgrounds.add(binding.btCancel);
        bgAttrs.add(R.attr.home_location);
        bgAttrs.add(R.attr.cancel_bt_bg);
        textcolors.add(binding.btCancel);
        tcAttrs.add(R.attr.home_resuce_type_text_color);
        setAddReduceTheme();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // Only a dialog that is showing is restyled, using the night or day palette chosen by
        // Config.isNight.
        if (dialogUtils != null && dialogUtils.isShowing()) {
            if (Config.isNight) {
                dialogUtils.real.setBackgroundResource(R.drawable.dialog_night_shape);
                dialogUtils.tv.setTextColor(getResources().getColor(R.color.orange_night));
                dialogUtils.btCancel.setTextColor(getResources().getColor(R.color.white));
                dialogUtils.btCancel.setBackgroundResource(R.drawable.dialog_cancel_night_selector);
                dialogUtils.btSubmit.setBackgroundResource(R.drawable.dialog_confirm_night_selector);
            } else {
                dialogUtils.real.setBackgroundResource(R.drawable.dialog_shape);
                dialogUtils.tv.setTextColor(getResources().getColor(R.color.orange));
                dialogUtils.btCancel.setTextColor(getResources().getColor(R.color.black));
                dialogUtils.btCancel.setBackgroundResource(R.drawable.dialog_cancel_selector);
                dialogUtils.btSubmit.setBackgroundResource(R.drawable.dialog_confirm_selector);
            }
        }
        // setMapTheme runs after this toggle, so the final map type follows Config.isNight.
        if (aMap.getMapType() == AMap.MAP_TYPE_NIGHT) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
        setAddReduceTheme();
        setMapTheme();
    }

    /**
     * Swaps the zoom button backgrounds and icons between the night and day selectors; it is
     * called from initTheme and refreshUI.
     */
    private void setAddReduceTheme() {
        if (Config.isNight) {
            binding.ivAdd.setBackgroundResource(R.drawable.home_zoom_add_night_selector);
            binding.ivAdd.setImageResource(R.drawable.home_zoom_add_iv_night_selector);
            binding.ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_night_selector);
            binding.ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_night_selector);
        } else {
            binding.ivAdd.setBackgroundResource(R.drawable.home_zoom_add_selector);
            binding.ivAdd.setImageResource(R.drawable.home_zoom_add_iv_selector);
            binding.ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_selector);
            binding.ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_selector);
        }
    }

    /**
     * Sets the map type straight from Config.isNight.
     */
    private void setMapTheme() {
        if (Config.isNight) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle calls forwarded, here and in onPause,
        // onSaveInstanceState and onDestroy.
        binding.mapView.onResume();
        // The pulse is restarted only if the circle exists. Before the first location fix, the
        // location callback starts it instead. A pause without onSaveInstanceState leaves the
        // pulse queued, so it is removed first.
        if (circle != null) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
        // Restarts dictation stopped in onPause.
        againSpeech();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
        // Silences any voice line along with the recognizer while the screen is hidden.
        FlySDKSpeekUtil.stopSpeek();
        mIat.stopListening();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // time is saved so init can restore it. The pulse is halted here, and onResume restarts
        // it.
        outState.putInt("time",time);
        binding.mapView.onSaveInstanceState(outState);
        handler.removeMessages(2);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed. The screen closes itself only after a confirmed cancel, a grab_order,
        // or a heartbeat that moves the order on.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops are stopped so that no queued message touches binding or circle after the
        // views are gone.
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Turns off the location layer before the MapView is destroyed.
        aMap.setMyLocationEnabled(false);
        binding.mapView.onDestroy();
        if (dialogUtils != null) {
            dialogUtils.dismiss();
        }
        // Ends the recognizer and its session, which holds this screen's listener.
        mIat.destroy();
    }
}
