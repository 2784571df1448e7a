/*
 * Shows a rescue order that is in progress: a map with the user's point and an animated truck for
 * the driver, a driving route between them, status text and spoken prompts. Start-up state comes
 * from the order in the "grabDriver" intent extra. Later changes come from two places: pushed
 * events handled in onEventMainThread, and HTTP responses routed by request code (1 refreshes the
 * order, 2 loads the service line and shows the help dialog, 3 loads it silently). The fields
 * lat/lng and driverLat/driverLng are shared by parsing, route search and re-centring, and
 * driverMarker decides whether a route is searched and whether position pushes move the truck.
 * Finished, cancelled or re-released orders hand off to another screen through NavManager and
 * usually finish this one.
 */
package com.brivanor.banyarcarmirror.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import cn.jesse.nativelogger.NLogger;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestOrderBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.request.ServiceLine;
import com.brivanor.banyarcarmirror.bean.response.ArriveRescuesceneBean;
import com.brivanor.banyarcarmirror.bean.response.DrivingSoketBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.bean.response.RescueFinshBean;
import com.brivanor.banyarcarmirror.bean.response.ServiceLineBean;
import com.brivanor.banyarcarmirror.databinding.ActivityRescuingBinding;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;
import com.brivanor.banyarcarmirror.map.DrivingRouteOverlay;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.NavManager;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.TokenUtil;
import com.brivanor.banyarcarmirror.util.Url;
import com.brivanor.banyarcarmirror.view.CircleImageView;
import com.brivanor.banyarcarmirror.view.DialogUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 救援中
 */

public class RescuingActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    private AMap aMap;

    private RouteSearch routeSearch;
    /**
     * Truck marker for the driver; stays null until a driver point parses, and is replaced
     * whenever loadTruckRunIcon runs again.
     */
    private Marker driverMarker;

    private ActivityRescuingBinding binding;
    private Animation refreshAnim;
    private Gson gson;
    /**
     * Current order; set from the intent extra and replaced by the data of a successful refresh
     * (request 1).
     */
    private GrabOrderBean.Data grabOrder;
    /**
     * User's rescue point, parsed from a "longitude,latitude" string; stays 0 when parsing fails,
     * so re-centring would then go to 0,0.
     */
    private double lat;
    private double lng;
    /**
     * Driver's point, parsed from point_str in the same "longitude,latitude" order; it is the
     * route's destination.
     */
    private double driverLat;
    private double driverLng;
    /**
     * Only saved in onSaveInstanceState and restored in the en-route branch of initData; nothing
     * else in this class changes it.
     */
    private int time = 0;
    private HttpClient httpClient;
    /**
     * Becomes true once the exclusive service avatar is shown, so later service-line responses do
     * not load it again.
     */
    private boolean isSetService;
    private String TAG = getClass().getSimpleName();
    private DialogUtils dialogUtils;
    /**
     * Built only when the driver cancels, and passed on to the waiting or release screen.
     */
    private RequestBean<RequestReleaseResuceBean> requestBean;
    /**
     * Makes sure the found-driver announcement is spoken at most once, whether it comes from
     * initData, refresh or a driving push.
     */
    private boolean isFirstTTs = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader must be initialised before loadDriverIcon calls
        // ImageLoader.getInstance.
        MainApplication.getInstance().initImageLoader(getApplicationContext());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rescuing);
        // The MapView must get onCreate before initMap calls getMap on it.
        binding.mapView.onCreate(savedInstanceState);
        // initMap must run before initData, because initData adds markers and moves the camera on
        // aMap.
        initMap();
        initData(savedInstanceState);
        initAnim();
        addListener();
        initTheme();
        // Code 3 fetches the service line silently; only an exclusive line changes the UI, by
        // showing its avatar.
        getService(3);
    }

    private void initMap() {
        aMap = binding.mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Only night mode is set here; day mode keeps the map's default type.
        if (Config.isNight) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
    }

    private void loadDriverIcon(CircleImageView ivDriver) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.driver).showImageOnFail(R.mipmap.driver)
                .showImageOnLoading(R.mipmap.driver).build();
        // Needs grabOrder, so it can only run after initData has read the intent extra; an empty
        // or failing URL falls back to the driver image.
        ImageLoader.getInstance().displayImage(grabOrder.head_pic, ivDriver, options);
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
        gson = new Gson();
        // The order comes straight from the intent; points are used as given, with no baiduToGaode
        // conversion as in refresh.
        grabOrder = (GrabOrderBean.Data) getIntent().getSerializableExtra("grabDriver");
        // Puts a space after the first two characters of the plate, e.g. "AB12345" becomes "AB
        // 12345"; a plate shorter than two characters throws here.
        binding.tvDriverInfo.setText(grabOrder.truck_license_plate.substring(0, 2) + " " + grabOrder.truck_license_plate.substring(2));
        loadDriverIcon(binding.ivHead);

        // A non-empty status other than "1" means the driver is on site; status "1" or an empty
        // status takes the en-route branch.
        if (!TextUtils.equals(grabOrder.order_status, "1") && !TextUtils.isEmpty(grabOrder.order_status)) {  //服务中
            binding.tvTime.setText("服务中...");
            binding.tvCall.setText(grabOrder.mobile_num);
            Log.e(TAG, "initData: 司机手机号：" + grabOrder.mobile_num);
            // Zoom is set first and the centre afterwards; if the point does not parse, the camera
            // keeps zoom 15 with no marker.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            try {
                NLogger.e(TAG, "user_point:" + grabOrder.user_point);
                // Index 1 is latitude and index 0 longitude, e.g. "116.40,39.90" gives lat 39.90
                // and lng 116.40.
                lat = Double.parseDouble(grabOrder.user_point.split(",")[1]);
                lng = Double.parseDouble(grabOrder.user_point.split(",")[0]);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_recuseposi))
                        .draggable(true).anchor(0.5f, 0.5f));
            } catch (Exception e) {

            }

        } else {
            // The saved value is only read back when the order is still en route.
            if (savedInstanceState != null) {
                time = savedInstanceState.getInt("time", 0);
            }
            // The route search waits for the map to load. By then the rest of initData has set
            // lat/lng and driverLat/driverLng, which routeSearch reads; without a driver point there
            // is no truck marker and no route.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (driverMarker != null) {
                        routeSearch();
                    }
                }
            });

            // Distance is shown in km and duration in minutes, exactly as the order carries them.
            binding.tvCall.setText(grabOrder.mobile_num);
            binding.tvTime.setText("司机距您" + grabOrder.distance + "km 约" + grabOrder.duration + "分钟");
            if (isFirstTTs){
                isFirstTTs = false;
                String msg = "已经为您找到救援司机，距您"+grabOrder.distance+"公里，约" + grabOrder.duration + "分钟到达";
                FlySDKSpeekUtil.speek(this,msg,null);
            }
            // A bad or missing user point is ignored, leaving lat/lng at their previous values and
            // no user marker.
            try {
                lat = Double.parseDouble(grabOrder.user_point.split(",")[1]);
                lng = Double.parseDouble(grabOrder.user_point.split(",")[0]);
                aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_recuseposi))
                        .draggable(true).anchor(0.5f, 0.5f));
            } catch (Exception e) {
            }
            // If this parse fails, driverMarker stays null, so the map-loaded callback does no
            // route search and driving pushes do not move a truck.
            try {
                driverLat = Double.parseDouble(grabOrder.point_str.split(",")[1]);
                driverLng = Double.parseDouble(grabOrder.point_str.split(",")[0]);
                loadTruckRunIcon();
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.getMessage());
                // With no usable driver point, a generic "driver has grabbed the order" text and
                // voice prompt replace the distance estimate.
                binding.tvTime.setText("司机已抢单，正火速赶来");
                String msgException = "司机已抢单，正火速赶来";
                FlySDKSpeekUtil.speek(this,msgException,null);
            }
        }
    }

    private void loadTruckRunIcon() {
        // Twenty frames, from truck_run0000 to truck_run0019, which the marker shows in turn to
        // animate the truck.
        ArrayList<BitmapDescriptor> iconList = new ArrayList<>();
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0000));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0001));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0002));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0003));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0004));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0005));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0006));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0007));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0008));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0009));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0010));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0011));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0012));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0013));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0014));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0015));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0016));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0017));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0018));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.truck_run0019));
        // Adds a new marker on every call; refresh clears the map first so old trucks do not pile
        // up.
        driverMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(driverLat, driverLng))
                .icons(iconList)
                .draggable(true));
    }

    private void initAnim() {
        // A linear interpolator keeps the spin of the refresh icon at a constant speed.
        refreshAnim = AnimationUtils.loadAnimation(this, R.anim.map_refresh);
        refreshAnim.setInterpolator(new LinearInterpolator());
    }

    private void addListener() {
        binding.ivLocation.setOnClickListener(this);
        binding.tvCall.setOnClickListener(this);
        binding.ivRefresh.setOnClickListener(this);
        binding.ivCallService.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        binding.ivReduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                // Re-centres on the last parsed user point without changing the zoom.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                break;
            case R.id.iv_add:  //+
                if (aMap != null) {
                    // Steps one zoom level from the current camera, e.g. 15.0 becomes 16.0; the
                    // minus case turns 15.0 into 14.0.
                    float zoom = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(++zoom));
                }

                break;
            case R.id.iv_reduce:  //-
                if (aMap != null) {
                    float zoom = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(--zoom));
                }

                break;
            case R.id.iv_refresh:
                // Request code 1 asks for the latest order by oid and token; the reply goes
                // through onSuccess to refresh.
                RequestBean<RequestOrderBean> requestBean = new RequestBean<>();
                requestBean.param = new RequestOrderBean();
                requestBean.param.user_token = TokenUtil.getUserToken(this);
                requestBean.param.id = TokenUtil.getOid(this);
                httpClient.postStringParamsNoDialog(1, Url.getOrderInfo, gson.toJson(requestBean));
                // The spin is stopped in onSuccess and onError for request 1.
                binding.ivRefresh.startAnimation(refreshAnim);
                break;
            case R.id.iv_call_service:
                // Code 2 fetches the service line and, on success, always opens the help dialog.
                getService(2);
                break;
        }
    }

    /**
     * The code passed in becomes the request tag that onSuccess and onError switch on.
     */
    private void getService(int code) {
        RequestBean<ServiceLine> requestBean = new RequestBean<>();
        ServiceLine serviceLine = new ServiceLine();
        serviceLine.oid = TokenUtil.getOid(this);
        serviceLine.user_token = TokenUtil.getUserToken(this);
        requestBean.param = serviceLine;
        Log.e(TAG, "onClick: " + gson.toJson(requestBean));
        httpClient.postStringParamsNoDialog(code, Url.getServiceLine, gson.toJson(requestBean));
    }

    private void routeSearch() {
        // A new RouteSearch is made on each call, and each one attaches its own listener.
        routeSearch = new RouteSearch(this);
        // The route runs from the user's point to the driver's point, so both pairs must already
        // be parsed.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(lat, lng),
                new LatLonPoint(driverLat, driverLng));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                13, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // 设置行车路线查询监听
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                Log.e(TAG, "onDriveRouteSearched: " + errorCode + " "
                        + (result != null && result.getPaths() != null ? result.getPaths().size() : 0));
                // Only errorCode 1000 leads to drawing; any other code is shown as a raw number in
                // a toast.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            Log.e(TAG, "onDriveRouteSearched: " + result.getPaths().size());
                            // Only the first of the returned paths is drawn.
                            final DrivePath drivePath = result.getPaths().get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    RescuingActivity.this, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true); //是否用颜色展示交通拥堵情况
                            // removeFromMap before addToMap means that adding this overlay again
                            // does not stack a second copy of its lines.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                            // One second after the span is fitted, the view zooms out one level,
                            // e.g. 14 becomes 13, so the route ends are not pressed against the
                            // edges.
                            binding.ivRefresh.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 1));
                                }
                            }, 1000);

                        } else {
                            ToastUtils.showToast(RescuingActivity.this, getString(R.string.no_result));
                        }

                    } else {
                        ToastUtils.showToast(RescuingActivity.this, getString(R.string.no_result));
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), errorCode + "");
                }
            }


            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // The call returns at once; the result arrives later in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询

    }


    @Override
    public void onEventMainThread(EventEntity event) {
        super.onEventMainThread(event);
        NLogger.e(TAG, (String) event.getObj());
        switch (event.getType()) {
            case "waiting_rescue_driving": //司机行驶位置
                // The position message is only applied when status is 1; other statuses leave the
                // screen unchanged.
                final DrivingSoketBean drivBean = gson.fromJson((String) event.getObj(), DrivingSoketBean.class);
                if (drivBean.status==1){
                    String msg = "司机距您"+drivBean.data.distance+"km 约"+drivBean.data.duration+"分钟";
                    // An empty point means the driver has no location yet, so the distance text
                    // gives way to a plain "on the way" message.
                    if (TextUtils.isEmpty(drivBean.data.point_str)){
                        msg = "司机已抢单，正在火速赶来";
                    }
                    binding.tvTime.setText(msg);
                    if (isFirstTTs){
                        isFirstTTs = false;
                        FlySDKSpeekUtil.speek(this,msg,null);
                    }
                    // Position pushes are ignored until a truck marker exists, and when they carry no
                    // point. The pushed point is converted first and then split in "longitude,latitude"
                    // order.
                    if (driverMarker != null && !TextUtils.isEmpty(drivBean.data.point_str)) {
                        drivBean.data.point_str = CoodinateCovertor.baiduToGaode(drivBean.data.point_str);

                        driverMarker.setPosition(new LatLng(Double.parseDouble(drivBean.data.point_str.split(",")[1]),
                                Double.parseDouble(drivBean.data.point_str.split(",")[0])));
                    }
                }
                break;
            case "arrive_rescuescene":  //司机到达救援现场
                // Arrival switches the screen to the in-service state and speaks the arrive string
                // resource.
                ArriveRescuesceneBean rescuesceneBean = gson.fromJson((String) event.getObj(), ArriveRescuesceneBean.class);
                if (rescuesceneBean.status == 1) {
                    binding.tvTime.setText("服务中...");
                    binding.tvCall.setText(grabOrder.mobile_num);
                    Log.e(TAG, "initData: 司机手机号：" + grabOrder.mobile_num);

                    // clear removes the truck marker and the route, so only the user marker is
                    // drawn again at the user point.
                    aMap.clear();
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.map_recuseposi))
                            .draggable(true).anchor(0.5f, 0.5f));
                    String msg = getResources().getString(R.string.speek_arrive);
                    FlySDKSpeekUtil.speek(this,msg,null);
                }
                break;
            case "rescue_finish":  //救援完成
                // Status 1 moves to the small completion screen with the current order, then
                // closes this screen.
                RescueFinshBean finshBean = gson.fromJson((String) event.getObj(), RescueFinshBean.class);
                if (finshBean.status == 1) {
                    NavManager.gotoRescueCompleteSmall(this, grabOrder);
                    finish();
                }
                break;
            case "driver_cancel":   //司机取消订单
                // Any positive status counts as a valid cancellation; the order status then
                // decides where the user goes next.
                GrabOrderBean cancelBean = gson.fromJson((String) event.getObj(), GrabOrderBean.class);
                if (cancelBean.status > 0){
                    // Status "0" sends the user back to waiting, with only the converted user
                    // point and the wait time filled in.
                    if (TextUtils.equals(cancelBean.data.order_status,"0")) {
                        requestBean = new RequestBean<>();
                        RequestReleaseResuceBean bean = new RequestReleaseResuceBean();
                        bean.user_point = CoodinateCovertor.baiduToGaode(cancelBean.data.user_point);
                        bean.wait_time = cancelBean.data.wait_time;
                        requestBean.param = bean;
                        NavManager.gotoWaitRescue(this, requestBean);
                    }else {
                        // For any other status, the order is rebuilt for release with its type,
                        // converted point and address fields.
                        requestBean = new RequestBean<>();
                        RequestReleaseResuceBean bean = new RequestReleaseResuceBean();
                        bean.order_type = cancelBean.data.order_type;
                        bean.user_point = CoodinateCovertor.baiduToGaode(cancelBean.data.user_point);
                        bean.province = cancelBean.data.province;
                        bean.city = cancelBean.data.city;
                        bean.county = cancelBean.data.county;
                        bean.poi_name = cancelBean.data.poi_name;
                        bean.user_address = cancelBean.data.user_address;
                        requestBean.param = bean;
                        // oil_type is set after param is assigned; this still reaches the request
                        // because param holds the same object.
                        if (TextUtils.equals(cancelBean.data.order_type,"3")) {
                            bean.oil_type = cancelBean.data.oil_type;
                        }
                        // order_type must be numeric text; it is parsed to choose the release
                        // screen.
                        NavManager.gotoRelease(this, Integer.parseInt(cancelBean.data.order_type), requestBean);
                        // The stored order id and token are cleared only on the release path, not
                        // on the waiting path.
                        SharedPreferencesUtil.getInstance(this, "user").clear("oid");
                        SharedPreferencesUtil.getInstance(this, "user").clear("user_token");
                    }
                    // Both cancellation paths close this screen once navigation has started.
                    finish();
                }
                break;
            case "heartbeat":
                GrabOrderBean waitBean = gson.fromJson((String) event.getObj(), GrabOrderBean.class);
                if (waitBean.data != null) {
                    // Status "2" shows the in-service state, a number above 2 completes the order,
                    // and a negative number clears the stored oid and finishes; "0" and "1" change
                    // nothing here.
                    if (TextUtils.equals(waitBean.data.order_status, "2")){  //服务中
                        binding.tvTime.setText("服务中...");
                        binding.tvCall.setText(grabOrder.mobile_num);
                        Log.e(TAG, "initData: 司机手机号：" + grabOrder.mobile_num);

                        aMap.clear();
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                        aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(lat, lng))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.mipmap.map_recuseposi))
                                .draggable(true).anchor(0.5f, 0.5f));
                    }else if (Integer.parseInt(waitBean.data.order_status) > 2) {  //订单完成
                        NavManager.gotoRescueCompleteSmall(this, grabOrder);
                        finish();
                    }else if (Integer.parseInt(waitBean.data.order_status) < 0) { //订单取消
                        SharedPreferencesUtil.getInstance(this, "user").clear("oid");
                        finish();
                    }
                }
                break;
            case "onClaimOrder":
                // A claimed order triggers the same silent service-line fetch as start-up.
                getService(3);
                break;
        }
    }


    @Override
    public void onSuccess(String response, int resquest) {
        NLogger.e(TAG, "onSuccess:" + response);
        if (resquest == 1) {
            // The spin started by the refresh click stops whether the reply succeeds or not.
            binding.ivRefresh.clearAnimation();
            GrabOrderBean grabBean = gson.fromJson(response, GrabOrderBean.class);
            // The order API marks success with status 0; any other status shows its info text.
            if (grabBean.status == 0) {
                grabOrder = grabBean.data;
                refresh(grabOrder);
            } else {
                ToastUtils.showToast(this, grabBean.info);
            }
        } else if (resquest == 2) {
            ServiceLineBean serviceLineBean = gson.fromJson(response, ServiceLineBean.class);
            // The avatar is set only for an exclusive line ("1"), and only once because of
            // isSetService.
            if (serviceLineBean != null && serviceLineBean.data != null
                    && TextUtils.equals(serviceLineBean.data.is_exclusive, "1")
                    && !isSetService) {
                setMyService(serviceLineBean.data.service_head_pic);
            }

            // The dialog helper is created on first use and reused, so refreshUI can restyle it
            // while it is showing.
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils();
            }
            dialogUtils.getHelpDialog(this, serviceLineBean);
        } else if (resquest == 3) {
            ServiceLineBean serviceLineBean = gson.fromJson(response, ServiceLineBean.class);
            if (serviceLineBean != null && serviceLineBean.data != null
                    && TextUtils.equals(serviceLineBean.data.is_exclusive, "1")
                    && !isSetService) {
                setMyService(serviceLineBean.data.service_head_pic);
            }
        }
    }

    private void setMyService(String picUrl) {
        binding.tvMyService.setVisibility(View.VISIBLE);
        // Removing the background lets the loaded avatar stand in for the default service icon.
        binding.ivCallService.setBackgroundResource(0);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.driver).showImageOnFail(R.mipmap.driver)
                .showImageOnLoading(R.mipmap.driver).build();
        ImageLoader.getInstance().displayImage(picUrl, binding.ivCallService, options);
        isSetService = true;
    }


    @Override
    public void onError(Exception e, int resquest) {
        // Only the refresh request has an animation to stop.
        if (resquest == 1) {
            binding.ivRefresh.clearAnimation();
        }
        // Request 3 fetches the avatar in the background, so its failure is not shown.
        if (resquest != 3) {
            ToastUtils.showToast(this, getString(R.string.request_failed));
        }
    }


    private void refresh(GrabOrderBean.Data grabOrder) {
        // Clears every marker and route before drawing again, so each refresh draws from scratch.
        aMap.clear();
        // Points from the order API are converted before parsing, unlike the intent data in
        // initData.
        grabOrder.user_point = CoodinateCovertor.baiduToGaode(grabOrder.user_point);
        grabOrder.point_str = CoodinateCovertor.baiduToGaode(grabOrder.point_str);
        try {
            // Unlike in initData, a plate that is too short is caught here, and the previous text
            // stays.
            binding.tvDriverInfo.setText(grabOrder.truck_license_plate.substring(0, 2) + " " + grabOrder.truck_license_plate.substring(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status "1" means en route: the same steps as in initData, but with an immediate route
        // search.
        if (TextUtils.equals(grabOrder.order_status, "1")) {   //路上
            binding.tvCall.setText(grabOrder.mobile_num);
            binding.tvTime.setText("司机距您" + grabOrder.distance + "km 约" + grabOrder.duration + "分钟");
            if (isFirstTTs){
                isFirstTTs = false;
                String msg = "已经为您找到救援司机，距您"+grabOrder.distance+"公里，约" + grabOrder.duration + "分钟到达";
                FlySDKSpeekUtil.speek(this,msg,null);
            }
            try {
                lat = Double.parseDouble(grabOrder.user_point.split(",")[1]);
                lng = Double.parseDouble(grabOrder.user_point.split(",")[0]);
                aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_recuseposi))
                        .draggable(true).anchor(0.5f, 0.5f));
            } catch (Exception e) {
            }
            try {
                driverLat = Double.parseDouble(grabOrder.point_str.split(",")[1]);
                driverLng = Double.parseDouble(grabOrder.point_str.split(",")[0]);
                // The route is searched at once because the map has already loaded; the marker is
                // created first so later driving pushes can move it.
                loadTruckRunIcon();
                routeSearch();
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.getMessage());
            }
        } else if (TextUtils.equals(grabOrder.order_status, "2")) {   //服务中
            // Status "2" shows the in-service state centred on the user point at zoom 15.
            binding.tvTime.setText("服务中...");
            binding.tvCall.setText(grabOrder.mobile_num);
            Log.e(TAG, "initData: 司机手机号：" + grabOrder.mobile_num);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            try {
                NLogger.e(TAG, "user_point:" + grabOrder.user_point);
                lat = Double.parseDouble(grabOrder.user_point.split(",")[1]);
                lng = Double.parseDouble(grabOrder.user_point.split(",")[0]);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_recuseposi))
                        .draggable(true).anchor(0.5f, 0.5f));
            } catch (Exception e) {

            }
        } else {  //订单完成
            // Any other status opens the full completion screen; this activity is not finished
            // here.
            NavManager.gotoRescueComplete(this, grabOrder);
        }
    }

    @Override
    public void initTheme() {
        // Each view is added at the same position as its theme attribute in the parallel list:
        // four backgrounds, then one image.
        backgrounds.add(binding.ivLocation);
        backgrounds.add(binding.realCall);
        backgrounds.add(binding.ivRefresh);
        backgrounds.add(binding.ivCallService);
        bgAttrs.add(R.attr.home_location);
        bgAttrs.add(R.attr.rescue_call_bt);
        bgAttrs.add(R.attr.rescuing_refresh_bg);
        bgAttrs.add(R.attr.rescue_call_service);

        images.add(binding.ivRefresh);
        imageAttrs.add(R.attr.rescuing_refresh_src);
        // The zoom buttons are themed directly from Config.isNight, not through the attribute
        // lists.
        setAddReduceTheme();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // The help dialog is restyled only while it is visible; a hidden one keeps its old colours
        // until it is shown again.
        if (dialogUtils != null && dialogUtils.isShowing()) {  //救援dialog
            if (Config.isNight) {
                dialogUtils.real.setBackgroundResource(R.drawable.dialog_night_shape);
                dialogUtils.tvTips1.setTextColor(getResources().getColor(R.color.white));
                dialogUtils.tvTips2.setTextColor(getResources().getColor(R.color.white));
                dialogUtils.tvCall.setTextColor(getResources().getColor(R.color.green_night));
                dialogUtils.tvCall.setBackgroundResource(R.drawable.white_ccc_release_selector);
            } else {
                dialogUtils.real.setBackgroundResource(R.drawable.dialog_shape);
                dialogUtils.tvTips1.setTextColor(getResources().getColor(R.color.black));
                dialogUtils.tvTips2.setTextColor(getResources().getColor(R.color.black));
                dialogUtils.tvCall.setTextColor(getResources().getColor(R.color.green));
                dialogUtils.tvCall.setBackgroundResource(R.drawable.white_ccc_selector);
            }
        }
        // The type is toggled, but setMapTheme runs afterwards and sets it from Config.isNight, so
        // that flag decides the final map type.
        if (aMap.getMapType() == AMap.MAP_TYPE_NIGHT) {  //地图
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
        setAddReduceTheme();
        setMapTheme();
    }

    private void setAddReduceTheme() {
        if (Config.isNight) {   //放大缩小
            binding.ivAdd.setBackgroundResource(R.drawable.home_zoom_add_night_selector);
            binding.ivAdd.setImageResource(R.drawable.home_zoom_add_iv_night_selector);
            binding.ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_night_selector);
            binding.ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_night_selector);
        } else {   //放大缩小
            binding.ivAdd.setBackgroundResource(R.drawable.home_zoom_add_selector);
            binding.ivAdd.setImageResource(R.drawable.home_zoom_add_iv_selector);
            binding.ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_selector);
            binding.ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_selector);
        }
    }

    /**
     * Keeps the map type in step with the app's night flag.
     */
    private void setMapTheme() {
        if (Config.isNight) {   //地图
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to get the activity's lifecycle calls so it can resume and pause its
        // rendering.
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // time and the map's state are saved together; initData reads time back only in the
        // en-route branch.
        outState.putInt("time", time);
        binding.mapView.onSaveInstanceState(outState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it cannot close this screen; other keys go to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location display is turned off before the MapView is destroyed.
        aMap.setMyLocationEnabled(false);
        binding.mapView.onDestroy();
    }

}
