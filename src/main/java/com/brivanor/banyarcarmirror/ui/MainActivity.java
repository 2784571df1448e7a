/*
 * Runs the main rescue-request screen: a map whose centre picks the rescue location, five
 * rescue-type buttons, and a voice loop that listens for type names and confirmation words. Camera
 * moves, reverse-geocode results, intent extras and order responses all write into one shared
 * request bean, which the release actions hand to the next screen through NavManager. When the map
 * loads, a stored order id triggers an order lookup whose status decides between the waiting
 * screen, the rescue screen or a spoken prompt. Speech output and recognition take turns: prompts
 * cancel or precede listening, and againSpeech restarts it after each utterance or prompt. The
 * activity forwards its lifecycle calls to the map view and releases the recognizer and socket on
 * destroy.
 */
package com.brivanor.banyarcarmirror.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.jesse.nativelogger.NLogger;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.base.SocketClient;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestGetVersionBean;
import com.brivanor.banyarcarmirror.bean.request.RequestOrderBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.bean.response.ScanSuccessBean;
import com.brivanor.banyarcarmirror.bean.response.VersionBean;
import com.brivanor.banyarcarmirror.databinding.ActivityMainBinding;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;
import com.brivanor.banyarcarmirror.map.LocationSharedPreferences;
import com.brivanor.banyarcarmirror.map.LocationUtil;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.JsonParser;
import com.brivanor.banyarcarmirror.util.NavManager;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.TokenUtil;
import com.brivanor.banyarcarmirror.util.UpdateVersionUtils;
import com.brivanor.banyarcarmirror.util.Url;
import com.brivanor.banyarcarmirror.view.ScanDialog;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, HttpCallBack {

    private String TAG = getClass().getSimpleName();
    /**
     * Request codes passed to HttpClient and switched on in onSuccess to tell the version reply
     * (4) from the order reply (2) apart.
     */
    private static final int GETTOKEN = 1;
    private static final int GETORDER = 2;
    private static final int GETVERSION = 4;
    private GeocodeSearch geocodeSearch;
    private AMap aMap;
    private ActivityMainBinding mainBinding;
    private Intent intent;
    /**
     * Centre of the map after the last camera move; it becomes user_point in the request bean.
     */
    private double changeLat;
    private double changeLng;
    private Gson gson;
    private HttpClient httpClient;
    /**
     * Shared request bean: init fills user and vehicle fields, camera moves fill user_point,
     * geocode results fill the address fields, and the order reply can overwrite point and wait
     * time before it is passed on.
     */
    private RequestBean<RequestReleaseResuceBean> releaseResuceBeanRequestBean;
    /**
     * Last GPS fix; the location button treats 0 in either field as no fix yet and asks for a new
     * one.
     */
    private double lat;
    private double lng;
    private ScanDialog dialog;
    private AnimationDrawable animDrawable;

    private int white;
    private int text_333;
    private int ccc;
    /**
     * One-based rescue type; position index - 1 in bts is the selected button, and the value is
     * sent to the price and release screens.
     */
    private int index = 1;
    /**
     * Buttons in the fixed order trailer, tyre, oil, water, dilemma, so index 1 maps to trailer
     * and 5 to dilemma.
     */
    private List<Button> bts = new ArrayList<>();
    /**
     * Recognizer created in init and reused by againSpeech; onPause and onDestroy call it without
     * a null check, so init must have run first.
     */
    private SpeechRecognizer mIat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mainBinding.mapView.onCreate(savedInstanceState);
        intent = getIntent();
        // init runs before initButton, so on first creation bts is still empty when init calls
        // setSelected and nothing is drawn; initButton applies the parsed index by calling
        // setSelected again. init also loads the colours that the button listeners use.
        init();
        initButton();
        initMap();
        addListener();
        initData();
        initTheme();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the new intent so init reads its extras; the buttons are already in bts, so a new
        // order type takes effect at once, while the map and listeners set up in onCreate stay as
        // they are.
        this.intent = intent;
        init();
    }

    private void init() {
        // A new intent replaces the recognizer; the one it replaces is destroyed.
        if (mIat != null) {
            mIat.destroy();
        }
        mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int i) {
                Log.e(TAG, "SpeechRecognizer init() code = " + i);
                if (i != ErrorCode.SUCCESS) {
                    ToastUtils.showToast(MainActivity.this, "初始化失败，错误码：" + i);
                }
            }
        });

        // A fresh bean replaces the old one, so point and address fields stay empty until the next
        // camera move and geocode result fill them.
        releaseResuceBeanRequestBean = new RequestBean<>();
        RequestReleaseResuceBean bean = new RequestReleaseResuceBean();
        releaseResuceBeanRequestBean.param = bean;

        white = getResources().getColor(R.color.white);
        text_333 = getResources().getColor(R.color.text_333);
        ccc = getResources().getColor(R.color.ccc);

        // One AnimationDrawable shared by both camera callbacks, so starting and stopping always
        // act on the same instance.
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.map_loading);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String userId = bundle.getString("userId");//内部用户id
            String orderType = bundle.getString("orderType");//单子类型
            String carType = bundle.getString("carType");//车型
            String carNumber = bundle.getString("carNumber");//车牌号
            releaseResuceBeanRequestBean.param.insurance_uid = userId;
            releaseResuceBeanRequestBean.param.order_type = orderType;
            releaseResuceBeanRequestBean.param.truck_model = carType;
            releaseResuceBeanRequestBean.param.user_truck_num = carNumber;
            NLogger.e(TAG, "orderType:" + orderType);
            NLogger.e(TAG, "carType:" + carType);
            NLogger.e(TAG, "carNumber:" + carNumber);
            try {
                // Examples: "2" selects the tyre button (index 2); " 4 " trims to "4" and opens
                // the hard-rescue screen after 3000 ms with index unchanged; "x" throws
                // NumberFormatException, which is caught, leaving index as it was.
                if (!TextUtils.isEmpty(orderType)) {
                    NLogger.e(TAG, "order = " + TextUtils.equals(orderType.trim(), "4"));
                    if (TextUtils.equals(orderType.trim(), "4")) {
                        // postDelayed on a view runs the runnable on the main thread after the
                        // delay.
                        mainBinding.ivLocation.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NavManager.gotoHardRescue(MainActivity.this);
                            }
                        }, 3000);

                        NLogger.e(TAG, "== 4");
                    } else {
                        NLogger.e(TAG, "!= 4");
                        this.index = Integer.parseInt(orderType);
                        setSelected(index);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * 初始化按钮信息
     */
    private void initButton() {
        // Adding order fixes the mapping used by setSelected and by onClick's type numbers.
        bts.add(mainBinding.btTrailer);
        bts.add(mainBinding.btTyre);
        bts.add(mainBinding.btOil);
        bts.add(mainBinding.btWater);
        bts.add(mainBinding.btDilemma);
        setSelected(index);
        for (int i = 0; i < bts.size(); i++) {
            final Button bt = bts.get(i);
            // Returning false lets the click still reach onClick; the white text on press is
            // replaced when setSelected recolours the buttons.
            bt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            bt.setTextColor(white);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return false;
                }
            });
        }
        // A view keeps one touch listener, so this replaces the loop's listener on the water
        // button; only this button restores its themed text colour on release.
        final Button bt = bts.get(3);
        bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bt.setTextColor(white);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!Config.isNight) {
                            bt.setTextColor(text_333);
                        } else {
                            bt.setTextColor(ccc);
                        }
                        break;

                }
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        //如果有登录过，直接建立socket链接
        if (!TextUtils.isEmpty(getUid())) {
            // A socket is opened only when a uid is stored, i.e. after a login.
            MainApplication.socket = SocketClient.getInstance(this);
        }
        gson = new Gson();
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
        // gson must exist before getVersionParams runs, which is why it is assigned above; the
        // reply returns to onSuccess with GETVERSION.
        httpClient.postStringParamsNoDialog(GETVERSION, Url.update_version, getVersionParams());
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        aMap = mainBinding.mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle()
                .myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_cursor));
        // Fully transparent stroke and fill hide the accuracy circle around the custom cursor
        // icon.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Needs aMap assigned above; refreshUI calls it again when the theme changes.
        setMapTheme();
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);//逆地址匹配

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Swaps in the loading animation while the map is being dragged; the isRunning
                // check avoids restarting it on every change event.
                mainBinding.ivMapLoading.setImageDrawable(animDrawable);
                if (!animDrawable.isRunning()) {
                    animDrawable.start();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                changeLat = cameraPosition.target.latitude;
                changeLng = cameraPosition.target.longitude;
                // After 800 ms the static pin image returns and the animation stops, so a quick
                // second drag can restart it before then.
                mainBinding.ivMapLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainBinding.ivMapLoading.setImageResource(R.mipmap.map_positioning_address);
                        animDrawable.stop();
                    }
                }, 800);


                NLogger.e(TAG, "移动地图: " + cameraPosition.target.latitude + " " + cameraPosition.target.longitude);
                // Reverse geocodes the new centre within a 200 radius in AMAP coordinates; the
                // reply arrives in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
                // Longitude comes first: a centre at lat 39.9, lng 116.4 is stored as
                // "116.4,39.9".
                releaseResuceBeanRequestBean.param.user_point = changeLng + "," + changeLat;
            }
        });

        LocationUtil.getLocationUtil(this).startLocation().setLocationCallBack(new LocationUtil.OnLocationCallback() {
            @Override
            public void success(AMapLocation amapLocation) {
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                // Strips the city name from the full address, e.g. "CityDistrictRoad" minus "City"
                // gives "DistrictRoad". Moving the camera then triggers a geocode that overwrites
                // this text.
                mainBinding.tvAddress.setText(amapLocation.getAddress().replace(amapLocation.getCity(), ""));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Zoom 16 on load; the location callback only changes the centre, not the zoom.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16F));

                NLogger.e(TAG, "oid:" + TokenUtil.getOid(MainActivity.this));
                // A stored order id means an order may be in progress, so its status is fetched
                // instead of prompting for a rescue type; gson and httpClient are assigned later
                // in onCreate by initData.
                if (!TextUtils.isEmpty(TokenUtil.getOid(MainActivity.this))) {
                    RequestBean<RequestOrderBean> requestBean = new RequestBean<>();
                    requestBean.param = new RequestOrderBean();
                    requestBean.param.user_token = TokenUtil.getUserToken(MainActivity.this);
                    requestBean.param.id = TokenUtil.getOid(MainActivity.this);
                    NLogger.e(TAG, "请求订单信息：" + gson.toJson(requestBean));
                    httpClient.postStringParamsNoDialog(GETORDER, Url.getOrderInfo, gson.toJson(requestBean));
                } else {
                    // With no order, the prompt is spoken after 1 s and listening starts right
                    // away, without waiting for the prompt to finish.
                    mainBinding.ivLocation.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FlySDKSpeekUtil.speek(MainActivity.this, "请选择救援类型", mySynthesizerListener);
                            againSpeech();
                        }
                    }, 1000);

                }

            }
        });

    }

    /**
     * 语音识别监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // The volume (0 to 30) divided by 6 gives 0 to 5. updateVolumeLevel raises 0 to 1, so
            // only mic_orange_1 to mic_orange_5 are looked up. A volume of 13 shows level 2 and a
            // volume of 30 level 5.
            updateVolumeLevel(i / 6);
        }

        @Override
        public void onBeginOfSpeech() {
            Log.e(TAG, "onBeginOfSpeech: ");
        }

        @Override
        public void onEndOfSpeech() {
            // Restarting here keeps recognition running in a loop for as long as each utterance
            // ends normally.
            Log.e(TAG, "onEndOfSpeech: ");
            againSpeech();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            Log.e(TAG, "results:" + recognizerResult.getResultString());
            printResult(recognizerResult);
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors are only logged; this listener does not restart listening, so it resumes only
            // through the other callers of againSpeech.
            Log.e(TAG, "onError: " + speechError.getErrorCode());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.e(TAG, "onEvent: ");
            // For event code 20001 the bundle is read under the session-id key and logged.
            if (20001 == i) {
                String sid = bundle.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.e(TAG, "session id =" + sid);
            }
        }
    };

    /**
     * 根据音量更新麦克风图标
     */
    public void updateVolumeLevel(int level) {
        if (level == 0) {
            level = 1;
        }
        // The icon is found by name at runtime, e.g. level 3 resolves to mipmap mic_orange_3 in
        // this package.
        int dialogImgId = getResources().getIdentifier("mic_orange_" + level, "mipmap", getPackageName());
        mainBinding.ivMainMic.setImageResource(dialogImgId);
    }

    /**
     * 处理语音识别结果
     */
    private void printResult(RecognizerResult results) {
        // JsonParser turns the recognizer's JSON into plain text; empty text triggers nothing.
        String text = JsonParser.parseIatResult(results.getResultString());
        if (!TextUtils.isEmpty(text)) {
            Log.e(TAG, "printResult: " + text);
            // Matching is by substring and every check runs, so one phrase can fire several clicks
            // in order: text containing both a confirmation word and "拖车" first releases with the
            // current index, then selects trailer.
            if (text.contains("确认") || text.contains("确定") || text.contains("发布")
                    || text.contains("完成") || text.contains("可以") || text.contains("好")
                    || text.contains("OK") || text.contains("是") || text.contains("没错")
                    || text.contains("正确") || text.contains("完成") || text.contains("要")
                    ) {
                mainBinding.btRelease.performClick();
            }
            if (text.contains("拖车")) {
                mainBinding.btTrailer.performClick();
            }
            if (text.contains("换胎")) {
                mainBinding.btTyre.performClick();
            }
            if (text.contains("送油")) {
                mainBinding.btOil.performClick();
            }
            if (text.contains("送水")) {
                mainBinding.btWater.performClick();
            }
            if (text.contains("困境")) {
                mainBinding.btDilemma.performClick();
            }
        }
    }


    /**
     * 开始语音听写
     */
    private void againSpeech() {
        // Recreates the recognizer only when missing; the dictation parameters are set again on
        // every call.
        if (null == mIat) {
            mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
                @Override
                public void onInit(int i) {
                    Log.e(TAG, "SpeechRecognizer init() code = " + i);
                    if (i != ErrorCode.SUCCESS) {
                        ToastUtils.showToast(MainActivity.this, "初始化失败，错误码：" + i);
                    }
                }
            });
        }
        //设置听写参数
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        //开始听写
        int ret = mIat.startListening(mRecognizerListener);
        // A failed start only shows the error code; nothing retries it.
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.showToast(this, "听写失败,错误码：" + ret);
        }

    }

    /**
     * 添加点击事件
     */
    private void addListener() {
        // Every control routes into onClick, which switches on the view id.
        mainBinding.btTrailer.setOnClickListener(this);
        mainBinding.btTyre.setOnClickListener(this);
        mainBinding.btOil.setOnClickListener(this);
        mainBinding.btWater.setOnClickListener(this);
        mainBinding.btDilemma.setOnClickListener(this);
        mainBinding.ivLocation.setOnClickListener(this);
        mainBinding.realMoney.setOnClickListener(this);
        mainBinding.ivOrder.setOnClickListener(this);
        mainBinding.realRelease.setOnClickListener(this);
        mainBinding.btRelease.setOnClickListener(this);
        mainBinding.ivAdd.setOnClickListener(this);
        mainBinding.ivReduce.setOnClickListener(this);
    }


    /**
     * 选中救援类型按钮（从1开始）
     */
    private void setSelected(int index) {
        if (TextUtils.isEmpty(LocationSharedPreferences.getInstance(this).getCity())) {
        }
        // An index outside 1 to 5, such as 0 or 6, stores the value but leaves every button
        // unselected.
        this.index = index;
        int size = bts.size();
        for (int i = 0; i < size; i++) {
            if (i == index - 1) {
                bts.get(i).setSelected(true);
                bts.get(i).setTextColor(white);
            } else {
                bts.get(i).setSelected(false);
                // Unselected buttons take the day or night text colour from Config.isNight.
                if (!Config.isNight) {
                    bts.get(i).setTextColor(text_333);
                } else {
                    bts.get(i).setTextColor(ccc);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainBinding.mapView.onResume();
        // Shows the order icon after a login; an empty uid leaves it as it is.
        if (!TextUtils.isEmpty(getUid())) {
            mainBinding.ivOrder.setVisibility(View.VISIBLE);
        }

        // Listening restarts on each resume; onPause stops it.
        againSpeech();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_trailer://拖车
                // Each type button selects itself, then speaks a confirmation question before
                // listening resumes.
                setSelected(1);
                startRecord("拖车");
                break;
            case R.id.bt_tyre://换胎
                setSelected(2);
                startRecord("换胎");
                break;
            case R.id.bt_oil://送油
                setSelected(3);
                startRecord("送油");
                break;
            case R.id.bt_water://送水
                setSelected(4);
                startRecord("送水");
                break;
            case R.id.bt_dilemma://困境
                // The dilemma button opens the hard-rescue screen directly and does not change
                // index or speak.
                NavManager.gotoHardRescue(this);
                break;
            case R.id.real_money://价格规则
                NavManager.gotoMoney(this, index);
                break;
            case R.id.iv_order://订单列表
                // The dialog is kept in a field so the scan-success event and refreshUI can update
                // it while it is shown.
                dialog = new ScanDialog(this, httpClient, gson);
                dialog.showDialog(1);
                break;
            case R.id.iv_location://GPS定位
                // Uses the cached fix when present; otherwise a new location request moves the
                // camera once it succeeds.
                if (lat != 0 && lng != 0) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                } else {
                    LocationUtil.getLocationUtil(this).startLocation().setLocationCallBack(new LocationUtil.OnLocationCallback() {
                        @Override
                        public void success(AMapLocation amapLocation) {
                            lat = amapLocation.getLatitude();
                            lng = amapLocation.getLongitude();
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                        }
                    });
                }
                break;
            case R.id.real_release:
                // Both release controls pass the current index and the shared request bean as they
                // stand at click time.
                NavManager.gotoRelease(this, index, releaseResuceBeanRequestBean);
                break;
            case R.id.bt_release:
                NavManager.gotoRelease(this, index, releaseResuceBeanRequestBean);
                break;
            case R.id.iv_add:
                if (aMap != null) {
                    // Zoom steps by 1 from the current camera zoom in either direction.
                    float zoom = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom + 1F));
                }
                break;
            case R.id.iv_reduce:
                if (aMap != null) {
                    float zoom = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 1F));
                }
                break;
        }
    }

    private void startRecord(String type) {
        // Listening is cancelled so it stops while the prompt plays; onCompleted below starts it
        // again.
        if (null != mIat) {
            mIat.cancel();
        }
        // The prompt names the chosen type and asks whether to release the rescue.
        FlySDKSpeekUtil.speek(this, "救援类型为" + type + "，要发布救援吗", new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                againSpeech();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    @Override
    public void onSuccess(String response, int resquest) {
        NLogger.e(TAG, "onSuccess  resquest:" + resquest + "  response:" + response);
        Log.e(TAG, "onSuccess: " + SharedPreferencesUtil.getInstance(this, "user").get("user_token"));
        switch (resquest) {
            case GETORDER://获取订单
                // Only status 0 is handled; other statuses fall through silently.
                GrabOrderBean grabBean = gson.fromJson(response, GrabOrderBean.class);
                if (grabBean.status == 0) {
                    // Order status "0" goes to the waiting screen with the bean, "1" or "2" to the
                    // rescue screen with the order data, and any other value clears the order.
                    if (grabBean.data.order_status.equals("0")) {
                        // Points from the server are converted with baiduToGaode before being used
                        // on this map.
                        releaseResuceBeanRequestBean.param.user_point = CoodinateCovertor.baiduToGaode(grabBean.data.user_point);
                        releaseResuceBeanRequestBean.param.wait_time = grabBean.data.wait_time;
                        NavManager.gotoWaitRescue(this, releaseResuceBeanRequestBean);
                    } else if (grabBean.data.order_status.equals("1") || grabBean.data.order_status.equals("2")) {
                        grabBean.data.user_point = CoodinateCovertor.baiduToGaode(grabBean.data.user_point);
                        grabBean.data.point_str = CoodinateCovertor.baiduToGaode(grabBean.data.point_str);
                        NavManager.gotoRescue(this, grabBean.data);
                    } else {
                        // Clearing oid stops the next map load from requesting this order again.
                        SharedPreferencesUtil.getInstance(MainActivity.this, "user").clear("oid");
                        mainBinding.ivLocation.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FlySDKSpeekUtil.speek(MainActivity.this, "请选择救援类型", mySynthesizerListener);
                                againSpeech();
                            }
                        }, 1000);
                    }
                }
                break;
            case GETVERSION://获取版本信息
                VersionBean versionBean = gson.fromJson(response, VersionBean.class);
                // Example: status 0, force_update "1" and has_update 1 show the update dialog;
                // force_update "0" shows nothing even when has_update is 1.
                if (versionBean.status == 0 && versionBean.data != null && !TextUtils.equals(versionBean.data.force_update, "0") && versionBean.data.has_update == 1) {
                    UpdateVersionUtils.getInstance().showUpdateDialog(this, versionBean);
                }
                break;
        }
    }

    @Override
    public void onError(Exception e, int resquest) {
        // Failures of both request codes are only logged; no retry and no message to the user.
        Log.e(TAG, "onError: " + e.getMessage());
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Copies the province, city, district, first POI and first road name (empty when there is
        // none) into the release request. The address shown is district + road + POI. A failed
        // lookup (code other than 1000) keeps the last address.
        if (i != 1000) {
            return;
        }
        releaseResuceBeanRequestBean.param.province = regeocodeResult.getRegeocodeAddress().getProvince();
        releaseResuceBeanRequestBean.param.city = regeocodeResult.getRegeocodeAddress().getCity();
        releaseResuceBeanRequestBean.param.county = regeocodeResult.getRegeocodeAddress().getDistrict();
        releaseResuceBeanRequestBean.param.poi_name = regeocodeResult.getRegeocodeAddress().getPois().isEmpty() ? ""
                : regeocodeResult.getRegeocodeAddress().getPois().get(0).toString();
        releaseResuceBeanRequestBean.param.user_address = regeocodeResult.getRegeocodeAddress().getRoads().isEmpty() ? ""
                : regeocodeResult.getRegeocodeAddress().getRoads().get(0).getName();

        mainBinding.tvAddress.setText(releaseResuceBeanRequestBean.param.county + releaseResuceBeanRequestBean.param.user_address + releaseResuceBeanRequestBean.param.poi_name);
        NLogger.e(TAG, releaseResuceBeanRequestBean.param.toString());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onEventMainThread(EventEntity event) {
        // The event object is a JSON string, logged before it is parsed.
        super.onEventMainThread(event);
        NLogger.e(TAG, (String) event.getObj());
        switch (event.getType()) {
            case "scan_success"://扫码成功操作
                ScanSuccessBean successBean = gson.fromJson((String) event.getObj(), ScanSuccessBean.class);
                // Success here is status 1, unlike the HTTP replies above, which use 0.
                if (successBean.status == 1) {
                    if (TextUtils.equals(successBean.data.name, "OrderListQrcode")) {
                        if (dialog != null) {
                            // Only a scan of the order-list code marks the open dialog as
                            // successful; the null check covers a scan before the dialog was ever
                            // opened.
                            dialog.setSuccessStatus();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shared listener with no-op callbacks for prompts that need no follow-up, unlike the one in
     * startRecord, which restarts listening.
     */
    private MySynthesizerListener mySynthesizerListener = new MySynthesizerListener();

    private class MySynthesizerListener implements SynthesizerListener {

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    }

    @Override
    public void initTheme() {
        // Each view goes in at the same position as its attribute in the companion list: ten
        // backgrounds with ten attributes, six text views with six colour attributes.
        backgrounds.add(mainBinding.linearLeft);
        backgrounds.add(mainBinding.btTrailer);
        backgrounds.add(mainBinding.btTyre);
        backgrounds.add(mainBinding.btOil);
        backgrounds.add(mainBinding.btWater);
        backgrounds.add(mainBinding.btDilemma);
        backgrounds.add(mainBinding.realMoney);
        backgrounds.add(mainBinding.ivOrder);
        backgrounds.add(mainBinding.ivLocation);
        backgrounds.add(mainBinding.realRelease);
        bgAttrs.add(R.attr.home_bg);
        bgAttrs.add(R.attr.home_resuce_type_bg);
        bgAttrs.add(R.attr.home_resuce_type_bg);
        bgAttrs.add(R.attr.home_resuce_type_bg);
        bgAttrs.add(R.attr.home_resuce_type_bg);
        bgAttrs.add(R.attr.home_resuce_type_bg);
        bgAttrs.add(R.attr.home_money_rule_bg);
        bgAttrs.add(R.attr.home_order_bg);
        bgAttrs.add(R.attr.home_location);
        bgAttrs.add(R.attr.home_release);


        textcolors.add(mainBinding.btTrailer);
        textcolors.add(mainBinding.btTyre);
        textcolors.add(mainBinding.btOil);
        textcolors.add(mainBinding.btWater);
        textcolors.add(mainBinding.btDilemma);
        textcolors.add(mainBinding.tvMoneyTips);
        tcAttrs.add(R.attr.home_resuce_type_text_color);
        tcAttrs.add(R.attr.home_resuce_type_text_color);
        tcAttrs.add(R.attr.home_resuce_type_text_color);
        tcAttrs.add(R.attr.home_resuce_type_text_color);
        tcAttrs.add(R.attr.home_resuce_type_text_color);
        tcAttrs.add(R.attr.home_resuce_type_tips_text_color);

        setAddReduceTheme();
    }

    @Override
    public void refreshUI() {
        // After the base refresh, selected buttons get white text again so the selection stays
        // visible in both themes.
        super.refreshUI();
        int size = bts.size();
        for (int i = 0; i < size; i++) {
            if (bts.get(i).isSelected()) {
                bts.get(i).setTextColor(white);
            }
        }
        if (dialog != null && dialog.isShowing()) {
            if (Config.isNight) {
                dialog.rela.setBackgroundResource(R.drawable.dialog_night_shape);
                dialog.tvSuccessTips1.setTextColor(getResources().getColor(R.color.white));
                dialog.tvSuccessTips2.setTextColor(getResources().getColor(R.color.white));
                // tvTips is recoloured only while the scan image is hidden.
                if (dialog.ivScan.getVisibility() == View.GONE) {
                    dialog.tvTips.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                dialog.rela.setBackgroundResource(R.drawable.dialog_shape);
                dialog.tvSuccessTips1.setTextColor(getResources().getColor(R.color.text_333));
                dialog.tvSuccessTips2.setTextColor(getResources().getColor(R.color.text_333));
                if (dialog.ivScan.getVisibility() == View.GONE) {
                    dialog.tvTips.setTextColor(getResources().getColor(R.color.text_333));
                }
            }
        }
        // Map type and zoom buttons follow the current theme as well.
        setMapTheme();
        setAddReduceTheme();
    }

    private void setAddReduceTheme() {
        // Night mode swaps both background and image selectors of the zoom buttons.
        if (Config.isNight) {
            mainBinding.ivAdd.setBackgroundResource(R.drawable.home_zoom_add_night_selector);
            mainBinding.ivAdd.setImageResource(R.drawable.home_zoom_add_iv_night_selector);
            mainBinding.ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_night_selector);
            mainBinding.ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_night_selector);
        } else {
            mainBinding.ivAdd.setBackgroundResource(R.drawable.home_zoom_add_selector);
            mainBinding.ivAdd.setImageResource(R.drawable.home_zoom_add_iv_selector);
            mainBinding.ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_selector);
            mainBinding.ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_selector);
        }
    }

    private void setMapTheme() {
        if (Config.isNight) {
            // The map type follows Config.isNight; it is set during initMap and again on each
            // theme refresh.
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    public String getVersionParams() {
        // Builds the version-check body with the stored user token, serialised by gson.
        RequestBean<RequestGetVersionBean> requestBean = new RequestBean<>();
        RequestGetVersionBean getVersionBean = new RequestGetVersionBean();
        getVersionBean.user_token = TokenUtil.getUserToken(this);
        getVersionBean.version_type = "5";
        requestBean.param = getVersionBean;
        NLogger.e(TAG, "getVersionParams:" + gson.toJson(requestBean));
        return gson.toJson(requestBean);
    }

    public String getUid() {
        // An empty uid in the "user" preferences opens no socket, and onResume then leaves the
        // order icon's visibility unchanged.
        return SharedPreferencesUtil.getInstance(this, "user").get("uid");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainBinding.mapView.onPause();
        FlySDKSpeekUtil.stopSpeek();
        // mIat is never null here, since init creates it in onCreate before any pause.
        mIat.stopListening();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mainBinding.mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The socket is closed and removed only if one was opened; the recognizer and map view are
        // released after it.
        if (MainApplication.socket != null) {
            MainApplication.socket.socketClose();
            MainApplication.socket.remove();
        }
        mIat.destroy();
        mainBinding.mapView.onDestroy();
    }

}
