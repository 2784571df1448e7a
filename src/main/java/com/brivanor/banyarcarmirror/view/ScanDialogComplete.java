/*
 * Builds a right-aligned, full-width dialog that shows the order-list QR code fetched from the
 * server. All setup happens in the constructor: inflating and binding views, posting the request
 * with the stored uid, theming, creating the dialog and starting the spinner. showDialog then only
 * displays the dialog. Back, outside taps or a tap on the real view close it. Closing cancels the
 * image load, stops the spinner and cancels the request. setScanSuccess later swaps the QR image
 * for the success text.
 */
package com.brivanor.banyarcarmirror.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestScanBean;
import com.brivanor.banyarcarmirror.bean.response.ScanBean;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.Url;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 弹出扫码的界面
 */

public class ScanDialogComplete {
    private String     TAG = getClass().getSimpleName();
    private HttpClient httpClient;
    private Gson       gson;
    private ImageView      ivScan;
    public TextView       tvTips;
    public TextView       tvSuccessTips1;
    public RelativeLayout rela;
    private ImageView      ivProgress;
    private Context        context;
    private Animation      anim;
    private Dialog          dialog;
    private LinearLayout    real;
    private View            mMenuView;

    /**
     * The request is sent during construction, so it goes out even if showDialog is never called,
     * and the image may already be loaded when the dialog appears.
     */
    public ScanDialogComplete(Context context, HttpClient httpClient, Gson gson) {
        this.context = context;
        this.httpClient = httpClient;
        this.gson = gson;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_scan, null);
        initView(mMenuView);
        // initData must follow initView, since its callbacks use ivScan and ivProgress.
        initData();
        // setTheme also needs the views bound by initView.
        setTheme();


        dialog = new Dialog(context, R.style.dialog);
        // Back and taps outside both close the dialog, and each runs the dismiss listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mMenuView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes the full width and the height of its content, pinned to the right edge
        // of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.RIGHT;
        window.setAttributes(lp);


        // The spinner starts before the dialog is shown and stops on a successful image load, a
        // failed request or dismissal.
        ivProgress.startAnimation(anim);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e(TAG, "onDismiss: ");
                ImageLoader.getInstance().cancelDisplayTask(ivScan);
                ivProgress.clearAnimation();
                // Cancels by the same URL that initData posts to.
                httpClient.cancel(Url.getOrderListQrcode);
                ImageLoader.getInstance().cancelDisplayTask(ivScan);
                dismiss();
            }
        });
    }

    /**
     * Showing the dialog again after a dismissal reuses the same views. It does not resend the
     * request or restart the spinner.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void initView(View view) {
        rela = view.findViewById(R.id.rela);
        ivScan = view.findViewById(R.id.iv_scan);
        ivProgress = view.findViewById(R.id.iv_progress);
        tvTips = view.findViewById(R.id.tv_tips);
        tvSuccessTips1 = view.findViewById(R.id.tv_success_tips1);
        real = view.findViewById(R.id.real);
        anim = AnimationUtils.loadAnimation(context, R.anim.loading_code);
        anim.setInterpolator(new LinearInterpolator());
        // Tapping the real view closes the dialog through dismiss(), which runs the same dismiss
        // listener.
        real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        RequestBean<RequestScanBean> requestBean = new RequestBean<>();
        requestBean.param = new RequestScanBean();
        requestBean.param.uid = SharedPreferencesUtil.getInstance(context, "user").get("uid");
        // Request code 1 is returned as resquest and ignored by the callbacks.
        httpClient.postStringParamsNoDialog(1, Url.getOrderListQrcode, gson.toJson(requestBean));
        httpClient.setHttpCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(String response, int resquest) {
                NLogger.e(TAG, response);
                ScanBean scanBean = gson.fromJson(response, ScanBean.class);
                // A status of 0 with null data falls to the toast branch and shows scanBean.info.
                if (scanBean.status == 0 && scanBean.data != null) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    if (ivScan != null) {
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
                                        // Hides and stops the spinner only once the QR bitmap has
                                        // loaded.
                                        if (ivProgress != null) {
                                            ivProgress.setVisibility(View.GONE);
                                            ivProgress.clearAnimation();
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                    }
                } else {
                    ToastUtils.showToast(context.getApplicationContext(), scanBean.info);
                }

            }

            @Override
            public void onError(Exception e, int resquest) {
                // Stops the spinner turning but leaves it visible.
                ivProgress.clearAnimation();
                ToastUtils.showToast(context.getApplicationContext(), context.getString(R.string.request_failed));
            }
        });
    }


    /**
     * Night mode swaps the background for a mipmap image and turns the tip text white; by day the
     * layout's colours stay.
     */
    private void setTheme() {
        if (Config.isNight) {
            rela.setBackgroundResource(R.mipmap.night_bg);
            tvTips.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dialog.dismiss runs the dismiss listener only when the dialog is showing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the QR image, shows the first success tip and sets the tip text. At night both texts
     * are white; by day the success tip uses text_333 and the tip line uses text_999.
     */
    public void setScanSuccess() {
        tvSuccessTips1.setVisibility(View.VISIBLE);
        ivScan.setVisibility(View.GONE);
        tvTips.setText("请在手机查看");
        if (Config.isNight) {
            tvSuccessTips1.setTextColor(context.getResources().getColor(R.color.white));
            tvTips.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvSuccessTips1.setTextColor(context.getResources().getColor(R.color.text_333));
            tvTips.setTextColor(context.getResources().getColor(R.color.text_999));
        }
    }

}
