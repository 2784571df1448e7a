/*
 * Shows the end-of-rescue screen for the large layout, where the user scans a QR code and rates
 * the rescue. onCreate registers with EventBus, reads the order extra, sets up one HttpClient with
 * this activity as its callback, then starts the QR-code request and speaks a completion prompt.
 * Replies come back through onSuccess and onError, which branch on the GETSCAN or SCORE request
 * code. A "scan_success" event naming OrderListQrcode swaps the code image for a success tip.
 * onDestroy unregisters from EventBus and removes the stored "oid".
 */
package com.brivanor.banyarcarmirror.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RatingBar;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestScanBean;
import com.brivanor.banyarcarmirror.bean.request.ReviewRequestBean;
import com.brivanor.banyarcarmirror.bean.response.BaseBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.bean.response.ScanBean;
import com.brivanor.banyarcarmirror.bean.response.ScanSuccessBean;
import com.brivanor.banyarcarmirror.databinding.ActivityRescueCompleteBinding;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.TokenUtil;
import com.brivanor.banyarcarmirror.util.Url;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

/**
 * 救援结束界面
 */
public class RescueCompleteLargeActivity extends AutoLayoutActivity implements View.OnClickListener, HttpCallBack {
    /**
     * Request codes given to postStringParams and handed back to onSuccess and onError, so one
     * callback can tell the QR-code reply (1) from the rating reply (2).
     */
    private static final int GETSCAN = 1;
    private static final int SCORE = 2;
    private ActivityRescueCompleteBinding binding;
    private String TAG = getClass().getSimpleName();
    private HttpClient httpClient;
    private Gson gson;
    /**
     * Set in onCreate from the "grabDriver" intent extra.
     */
    private GrabOrderBean.Data grabOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets EventBus deliver posted EventEntity objects to onEventMainThread; it
        // is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rescue_complete);
        grabOrder = (GrabOrderBean.Data) getIntent().getSerializableExtra("grabDriver");
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
        gson = new Gson();
        // Runs after httpClient and gson are assigned, because initScan posts through both.
        initScan();
        addListener();
        FlySDKSpeekUtil.speek(this,getResources().getString(R.string.speek_complete),null);
    }

    private void initScan() {
        RequestBean<RequestScanBean> requestBean = new RequestBean<>();
        requestBean.param = new RequestScanBean();
        // The uid comes from the "user" preferences file and is the only parameter of the QR-code
        // request.
        requestBean.param.uid = SharedPreferencesUtil.getInstance(this, "user").get("uid");
        httpClient.postStringParams(GETSCAN, Url.getOrderListQrcode, gson.toJson(requestBean));
        // The spinner is stopped in onLoadingComplete and, after a failed request, in onError, so
        // it keeps turning after a failed or cancelled image load and after a non-zero status.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_code);
        LinearInterpolator lin = new LinearInterpolator();   //速度恒定
        anim.setInterpolator(lin);
        binding.ivProgress.startAnimation(anim);
    }

    private void addListener() {
        binding.btSubmit.setOnClickListener(this);
        binding.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
    }

    @Override
    public void onSuccess(String response, int resquest) {
        NLogger.e(TAG, "onSuccess: " + response);
        switch (resquest) {
            case GETSCAN: {
                ScanBean scanBean = gson.fromJson(response, ScanBean.class);
                // For these HTTP replies status 0 means success; any other value falls to the
                // toast branch.
                if (scanBean.status == 0) {
                    // Caches the QR image in memory and on disk, so showing the same URL again can
                    // reuse it.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoader.getInstance().displayImage(scanBean.data.qrcode_url, binding.ivScan, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The spinner over the code is hidden and stopped only once the bitmap
                            // has loaded.
                            binding.ivProgress.setVisibility(View.GONE);
                            binding.ivProgress.clearAnimation();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                } else {
                    // A non-zero status shows the server's info text and leaves the spinner
                    // running.
                    ToastUtils.showToast(getApplicationContext(), scanBean.info);
                }

            }
            break;
            case SCORE: {
                // Only status and info are read from the rating reply.
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.status == 0) {
                    ToastUtils.showToast(this, "评价成功");
                    binding.btSubmit.setVisibility(View.GONE);
                    // After a successful submit the bar becomes read-only and the button is
                    // hidden, so the same rating cannot be sent twice from this screen.
                    binding.rating.setIsIndicator(true);//设置不可点击
                    FlySDKSpeekUtil.speek(this,getResources().getString(R.string.speek_scan),null);
                } else {
                    ToastUtils.showToast(this, baseBean.info);
                }

            }
            break;
        }
    }

    @Override
    public void onError(Exception e, int resquest) {
        // Only the QR-code request has a spinner to stop; a failed rating request just shows the
        // toast.
        if (resquest == GETSCAN) {
            binding.ivProgress.clearAnimation();
        }
        ToastUtils.showToast(this, getString(R.string.request_failed));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                float rat = binding.rating.getRating();
                // A rating of 0 means no star was picked, so nothing is sent.
                if (rat == 0) {
                    ToastUtils.showToast(this, "请选择评分");
                    return;
                }
                NLogger.e(TAG, "rat:" + rat);
                RequestBean<ReviewRequestBean> requestBean = new RequestBean<>();
                ReviewRequestBean reviewRequestBean = new ReviewRequestBean();
                reviewRequestBean.user_token = TokenUtil.getUserToken(this);
                // The order id comes from TokenUtil, not from grabOrder.
                reviewRequestBean.oid = TokenUtil.getOid(this);

                // The float is sent as written by string concatenation, e.g. 4 stars gives "4.0"
                // and a half step gives "3.5".
                reviewRequestBean.star = "" + rat;

                requestBean.param = reviewRequestBean;
                NLogger.e(TAG, "提交评价:" + gson.toJson(requestBean));

                httpClient.postStringParams(SCORE, Url.reviews, gson.toJson(requestBean));

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * EventBus calls this by name on the main thread for each posted EventEntity, but only while
     * the activity is registered.
     */
    public void onEventMainThread(EventEntity event) {
        NLogger.e(TAG, (String) event.getObj());
        switch (event.getType()) {
            case "scan_success": {
                ScanSuccessBean successBean = gson.fromJson((String) event.getObj(), ScanSuccessBean.class);
                // Scan events use status 1 for success, unlike the 0 of the HTTP replies, and the
                // name must be "OrderListQrcode" for the view to change.
                if (successBean.status == 1 && TextUtils.equals(successBean.data.name, "OrderListQrcode")) {
                    // Hides the code image and shows the success tip with text telling the user to
                    // check their phone.
                    binding.ivScan.setVisibility(View.GONE);
                    binding.tvSuccessTips1.setVisibility(View.VISIBLE);
                    binding.tvTips.setText("请在手机查看");
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the "oid" key from the "user" preferences when the screen goes away.
        SharedPreferencesUtil.getInstance(this, "user").clear("oid");
    }
}
