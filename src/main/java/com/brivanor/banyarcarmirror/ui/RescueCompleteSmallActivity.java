/*
 * Shows the end-of-rescue rating screen for the small layout, with day and night theming from
 * BaseActivity. The rating flow matches the large screen, but the star count is rounded before it
 * is sent. The QR code appears in a ScanDialogComplete that opens when real_right is tapped and
 * shares this activity's HttpClient and Gson. "scan_success" events for OrderListQrcode are passed
 * on to that dialog. initTheme registers views and attributes with BaseActivity, refreshUI
 * recolours the open dialog, and onDestroy dismisses the dialog and clears the stored "oid".
 */
package com.brivanor.banyarcarmirror.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.ReviewRequestBean;
import com.brivanor.banyarcarmirror.bean.response.BaseBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.bean.response.ScanSuccessBean;
import com.brivanor.banyarcarmirror.databinding.ActivityRescueCompleteSmallBinding;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.TokenUtil;
import com.brivanor.banyarcarmirror.util.Url;
import com.brivanor.banyarcarmirror.view.ScanDialogComplete;
import com.google.gson.Gson;

/**
 * 救援结束界面（小屏）
 */
public class RescueCompleteSmallActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    /**
     * Only the rating request is sent from here; the QR-code request belongs to the dialog.
     */
    private static final int SCORE = 2;
    private ActivityRescueCompleteSmallBinding binding;
    private String TAG = getClass().getSimpleName();
    private HttpClient httpClient;
    private Gson gson;
    /**
     * Stays null until real_right is tapped, so every use checks it for null first.
     */
    private ScanDialogComplete dialogScan;
    private GrabOrderBean.Data grabOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rescue_complete_small);
        grabOrder = (GrabOrderBean.Data) getIntent().getSerializableExtra("grabDriver");
        binding.ivBack.setImageResource(R.drawable.head_back_main_selector);
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
        gson = new Gson();
        addListener();
        // Fills the BaseActivity theme lists after binding exists, because every entry is a bound
        // view.
        initTheme();
        FlySDKSpeekUtil.speek(this, getResources().getString(R.string.speek_complete), null);
    }

    private void addListener() {
        binding.ivBack.setOnClickListener(this);
        binding.btSubmit.setOnClickListener(this);
        binding.realRight.setOnClickListener(this);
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
            case SCORE: {
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // Status 0 is success; the submit button then hides and the bar becomes read-only.
                if (baseBean.status == 0) {
                    ToastUtils.showToast(this, "评价成功");
                    binding.btSubmit.setVisibility(View.GONE);
                    binding.rating.setIsIndicator(true);
                } else {
                    ToastUtils.showToast(this, baseBean.info);
                }

            }
            break;
        }
    }

    @Override
    public void onError(Exception e, int resquest) {
        ToastUtils.showToast(this, getString(R.string.request_failed));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                float rat = binding.rating.getRating();
                // An unrated bar (0) blocks the request with a prompt.
                if (rat == 0) {
                    ToastUtils.showToast(this, "请选择评分");
                    return;
                }
                NLogger.e(TAG, "rat:" + rat);
                RequestBean<ReviewRequestBean> requestBean = new RequestBean<>();
                ReviewRequestBean reviewRequestBean = new ReviewRequestBean();
                reviewRequestBean.user_token = TokenUtil.getUserToken(this);
                reviewRequestBean.oid = TokenUtil.getOid(this);

                // Math.round sends whole stars: 3.5 becomes "4", 2.5 becomes "3", 4.0 becomes "4".
                reviewRequestBean.star = "" + Math.round(rat);

                requestBean.param = reviewRequestBean;
                NLogger.e(TAG, "提交评价:" + gson.toJson(requestBean));
                // The same client is handed to ScanDialogComplete, so the callback is set again
                // here to route the SCORE reply to this activity's onSuccess.
                httpClient.setHttpCallBack(this);
                httpClient.postStringParams(SCORE, Url.reviews, gson.toJson(requestBean));

                break;
            case R.id.real_right:
                // Each tap builds a new dialog and overwrites the reference, so only the latest
                // dialog gets scan events, recolouring and dismissal.
                dialogScan = new ScanDialogComplete(this, httpClient, gson);
                dialogScan.showDialog();
                FlySDKSpeekUtil.speek(this, getResources().getString(R.string.speek_scan), null);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventEntity event) {
        // The superclass handler runs first, before this screen looks for "scan_success".
        super.onEventMainThread(event);
        NLogger.e(TAG, (String) event.getObj());
        switch (event.getType()) {
            case "scan_success": {
                ScanSuccessBean successBean = gson.fromJson((String) event.getObj(), ScanSuccessBean.class);
                // Scan events use status 1 for success, unlike the 0 of the HTTP replies.
                if (successBean.status == 1) {
                    // the scan dialog exists only after the user opened it
                    if (TextUtils.equals(successBean.data.name, "OrderListQrcode") && dialogScan != null) {
                        dialogScan.setScanSuccess();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void initTheme() {
        // The four views here and the four attributes below are added in the same order: realRoot
        // with view_root_bg, ivBack and realRight with home_back, btSubmit with home_release.
        backgrounds.add(binding.realRoot);
        backgrounds.add(binding.ivBack);
        backgrounds.add(binding.realRight);
        backgrounds.add(binding.btSubmit);

        bgAttrs.add(R.attr.view_root_bg);
        bgAttrs.add(R.attr.home_back);
        bgAttrs.add(R.attr.home_back);
        bgAttrs.add(R.attr.home_release);

        // ivBack is also registered as an image, with the back attribute for its picture.
        images.add(binding.ivBack);
        imageAttrs.add(R.attr.back);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // Only a dialog on screen is recoloured; a hidden or never-opened one is left as it is.
        if (dialogScan != null && dialogScan.isShowing()) {
            // Night mode uses a night background with white text; day mode uses a white background
            // with grey tips.
            if (Config.isNight) {
                dialogScan.rela.setBackgroundResource(R.mipmap.night_bg);
                dialogScan.tvTips.setTextColor(getResources().getColor(R.color.white));
                dialogScan.tvSuccessTips1.setTextColor(getResources().getColor(R.color.white));
            } else {
                dialogScan.rela.setBackgroundResource(R.color.white);
                dialogScan.tvTips.setTextColor(getResources().getColor(R.color.text_999));
                dialogScan.tvSuccessTips1.setTextColor(getResources().getColor(R.color.text_333));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with its activity so its window does not outlive it.
        if (dialogScan != null) {
            dialogScan.dismiss();
        }
        SharedPreferencesUtil.getInstance(this, "user").clear("oid");

    }
}
