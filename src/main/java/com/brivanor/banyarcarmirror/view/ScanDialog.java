/*
 * Shows a dialog that asks the server for a QR code image URL and displays that image, with a
 * spinning progress icon while it loads. showDialog picks the endpoint and request body by flag,
 * posts through the shared HttpClient and installs the response callback. It then creates and
 * shows the dialog and starts the spinner. Dismissing the dialog stops the spinner, cancels the
 * request by its URL and the pending image load, then notifies the optional CallBack. Callers
 * later switch to the success state with setSuccessStatus or change the tip with showTipsInfo.
 */
package com.brivanor.banyarcarmirror.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestScanBean;
import com.brivanor.banyarcarmirror.bean.request.RequestScanOrderBean;
import com.brivanor.banyarcarmirror.bean.response.ScanBean;
import com.brivanor.banyarcarmirror.util.Config;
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

/**
 * 弹出扫码的界面
 */

public class ScanDialog {
    private String     TAG        = getClass().getSimpleName();
    private HttpClient httpClient;
    private Gson       gson;
    /**
     * These views are bound in showDialog and stay null until it runs, so showTipsInfo and
     * setSuccessStatus need showDialog called first.
     */
    public  ImageView      ivScan;
    public  TextView       tvTips;
    public  TextView       tvSuccessTips1;
    public  TextView       tvSuccessTips2;
    public  RelativeLayout rela;
    public  ImageView      ivProgress;
    private Context        context;
    private Animation      anim;

    private Dialog   dialog;
    /**
     * Optional; it is checked for null before being told about a dismissal.
     */
    public CallBack callBack;

    /**
     * Only stores the collaborators; nothing is inflated or requested until showDialog.
     */
    public ScanDialog(Context context, HttpClient httpClient, Gson gson) {
        this.context = context;
        this.httpClient = httpClient;
        this.gson = gson;
    }

    /**
     * flag 2 requests Url.getAmountInfoQrcode with uid, user token and order id. Any other value,
     * such as 1, requests Url.getOrderListQrcode with uid alone. Each call inflates fresh views
     * and creates a new Dialog.
     */
    public Dialog showDialog(final int flag) {
        View view = View.inflate(context, R.layout.dialog_scan, null);
        // initView runs first because setTheme, the callbacks and the dismiss listener below all
        // use the views it binds.
        initView(view);
        setTheme();
        String url;
        String params;
        if (flag == 2) {
            url = Url.getAmountInfoQrcode;
            RequestBean<RequestScanOrderBean> requestBean = new RequestBean<RequestScanOrderBean>();
            requestBean.param = new RequestScanOrderBean();
            requestBean.param.uid = SharedPreferencesUtil.getInstance(context, "user").get("uid");
            requestBean.param.user_token = TokenUtil.getUserToken(context);
            requestBean.param.id = TokenUtil.getOid(context);
            params = gson.toJson(requestBean);
        }else{
            RequestBean<RequestScanBean> requestBean = new RequestBean<>();
            requestBean.param = new RequestScanBean();
            requestBean.param.uid = SharedPreferencesUtil.getInstance(context, "user").get("uid");
            url = Url.getOrderListQrcode;
            params = gson.toJson(requestBean);
        }
        NLogger.e(TAG, "scan url:" + url);
        // Request code 1 comes back as resquest, which the callbacks below ignore.
        httpClient.postStringParamsNoDialog(1, url, params);
        httpClient.setHttpCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(String response, int resquest) {
                NLogger.e(TAG, response);
                ScanBean scanBean = gson.fromJson(response, ScanBean.class);
                // Status 0 counts as success. Any other status shows the server's info text as a
                // toast and leaves the spinner running.
                if (scanBean.status == 0) {
                    // Caching in memory and on disk lets a repeated URL be shown without
                    // downloading it again.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader.getInstance().displayImage(scanBean.data.qrcode_url, ivScan
                            , options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                    // The spinner is hidden only after a successful load. On a
                                    // failed or cancelled load it keeps turning until the dialog
                                    // is dismissed.
                                    ivProgress.setVisibility(View.GONE);
                                    ivProgress.clearAnimation();
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                } else {
                    ToastUtils.showToast(context.getApplicationContext(), scanBean.info);
                }

            }

            @Override
            public void onError(Exception e, int resquest) {
                // The spinner stops turning but stays visible, unlike after a successful image
                // load.
                ivProgress.clearAnimation();
                ToastUtils.showToast(context.getApplicationContext(), context.getString(R.string.request_failed));
            }
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();

        // The spinner is started only after the dialog has been shown.
        ivProgress.startAnimation(anim);

        final String finalUrl = url;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivProgress.clearAnimation();
                // Cancels by the same URL that flag chose above, so the request for the right
                // endpoint is dropped.
                httpClient.cancel(finalUrl);
                ImageLoader.getInstance().cancelDisplayTask(ivScan);
                if (callBack != null) {
                    callBack.dismiss();
                }
            }
        });
        return dialog;
    }

    private void initView(View view) {
        rela = view.findViewById(R.id.rela);
        ivScan = view.findViewById(R.id.iv_scan);
        ivProgress = view.findViewById(R.id.iv_progress);
        tvTips = view.findViewById(R.id.tv_tips);
        tvSuccessTips1 = view.findViewById(R.id.tv_success_tips1);
        tvSuccessTips2 = view.findViewById(R.id.tv_success_tips2);
        anim = AnimationUtils.loadAnimation(context, R.anim.loading_code);
        // A linear interpolator keeps the loading animation at a constant speed, with no easing in
        // each cycle.
        anim.setInterpolator(new LinearInterpolator());
    }

    private void setTheme() {
        // Config.isNight is read each time the dialog is shown; in day mode the layout's own
        // background stays.
        if (Config.isNight) {
            rela.setBackgroundResource(R.drawable.dialog_night_shape);
        }
    }

    /**
     * color is a resolved color int, not a resource id, as setSuccessStatus passes it from
     * getColor.
     */
    public void showTipsInfo(String str, int color) {
        tvTips.setText(str);
        tvTips.setTextColor(color);
    }

    /**
     * Hides the QR image and shows both success tips. At night the tips turn white and the tip
     * line uses text_999; by day the tip line uses text_333 and the two tips keep their layout
     * colours.
     */
    public void setSuccessStatus() {
        ivScan.setVisibility(View.GONE);
        tvSuccessTips1.setVisibility(View.VISIBLE);
        tvSuccessTips2.setVisibility(View.VISIBLE);
        if (Config.isNight) {
            tvSuccessTips1.setTextColor(context.getResources().getColor(R.color.white));
            tvSuccessTips2.setTextColor(context.getResources().getColor(R.color.white));
            showTipsInfo("请在手机查看", context.getResources().getColor(R.color.text_999));
        } else {
            showTipsInfo("请在手机查看", context.getResources().getColor(R.color.text_333));
        }
    }

    /**
     * False before showDialog has created the dialog.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Told once per dismissal of the dialog, whatever caused it.
     */
    public interface CallBack {
        void dismiss();
    }
}
