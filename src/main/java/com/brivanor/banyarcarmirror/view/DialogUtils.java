/*
 * Builds and shows the app's dialogs: cancel, help, long wait, failure, rescue, tips and phone
 * order. Each method inflates a layout, switches to night colours when Config.isNight is set, and
 * shows the layout in a Dialog with the dialog style. All methods share one dialog field, so
 * dismiss() and isShowing() act only on the dialog most recently assigned to it. Several methods
 * store the views they inflate in public fields such as btSubmit and tvCall, so the caller can
 * attach listeners after the call returns. getCancelDialog and getHelpDialog reuse an existing
 * Dialog and swap its content; the other methods create a new Dialog on every call.
 */
package com.brivanor.banyarcarmirror.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.response.ServiceLineBean;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogUtils {
    /**
     * 取消确认订单
     */
    public Button btCancel;
    /**
     * These fields hold views from the most recently inflated layout, and each method that looks
     * them up overwrites them. A caller should read them only after the matching method has run.
     */
    public Button btSubmit;
    public TextView tv;
    public RelativeLayout real;

    private Dialog dialog;

    public TextView tvCall;
    public TextView tvTips1;
    public TextView tvTips2;

    public void getCancelDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_cancel, null);
        real = view.findViewById(R.id.real);
        btCancel = view.findViewById(R.id.bt_cancel);
        btSubmit = view.findViewById(R.id.bt_submit);
        tv = view.findViewById(R.id.tv_title);
        if (Config.isNight) {
            //夜晚模式
            real.setBackgroundResource(R.drawable.dialog_night_shape);
            tv.setTextColor(context.getResources().getColor(R.color.orange_night));
            btCancel.setTextColor(context.getResources().getColor(R.color.white));
            btCancel.setBackgroundResource(R.drawable.dialog_cancel_night_selector);
            btSubmit.setBackgroundResource(R.drawable.dialog_confirm_night_selector);
        }
        // The cancel button closes the dialog itself; the listener reads the field only on click,
        // and by then it has been set just below. The submit button gets no listener here, so
        // callers add one through btSubmit or getSubmit().
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Reusing the Dialog means a second call replaces the content of the same dialog instead
        // of stacking another one.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 帮助
     */

    public void getHelpDialog(Context context, ServiceLineBean serviceLineBean) {
        View view = View.inflate(context, R.layout.dialog_help, null);
        real = view.findViewById(R.id.real);
        tvCall = view.findViewById(R.id.tv_call);
        tvTips1 = view.findViewById(R.id.tv_tips1);
        tvTips2 = view.findViewById(R.id.tv_tips2);
        CircleImageView ivHead = view.findViewById(R.id.iv_head);
        LinearLayout llServiceName = view.findViewById(R.id.ll_service_name);
        TextView tvServiceName = view.findViewById(R.id.tv_service_name);
        ImageView ivServiceGender = view.findViewById(R.id.iv_service_gender);
        // The exclusive-agent layout appears only when the bean and its data are present and
        // is_exclusive equals "1". A null bean, null data or any other value falls to the plain
        // layout with the fallback number.
        if (serviceLineBean != null && serviceLineBean.data != null && TextUtils.equals(serviceLineBean.data.is_exclusive, "1")) {
            llServiceName.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.VISIBLE);
            String serviceName;
            // With an empty or null service_name the label is the prefix alone; otherwise the name
            // follows the prefix after a hyphen.
            if (TextUtils.isEmpty(serviceLineBean.data.service_name)) {
                serviceName = "专属客服";
            } else {
                serviceName = "专属客服-" + serviceLineBean.data.service_name;
            }
            tvServiceName.setText(serviceName);
            // Only "1" picks the male icon; any other value, null included, shows the female icon.
            if (TextUtils.equals(serviceLineBean.data.service_sex, "1")) {
                //男
                ivServiceGender.setImageResource(R.mipmap.dialog_man);
            } else {
                //女
                ivServiceGender.setImageResource(R.mipmap.dialog_woman);
            }
            if (TextUtils.isEmpty(serviceLineBean.data.service_line)) {
                tvCall.setText("4000 000 000");
            } else {
                tvCall.setText(serviceLineBean.data.service_line);
            }

            // service_head_pic may be empty, in which case loadDriverIcon shows the placeholder.
            loadDriverIcon(serviceLineBean.data.service_head_pic, ivHead);
        } else {
            llServiceName.setVisibility(View.GONE);
            ivHead.setVisibility(View.GONE);
            tvCall.setText("4000 000 000");
        }
        if (Config.isNight) {
            //夜晚模式
            real.setBackgroundResource(R.drawable.dialog_night_shape);
            tvTips1.setTextColor(context.getResources().getColor(R.color.white));
            tvTips2.setTextColor(context.getResources().getColor(R.color.white));
            tvCall.setTextColor(context.getResources().getColor(R.color.green_night));
            tvCall.setBackgroundResource(R.drawable.white_ccc_release_selector);
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * The same placeholder drawable is used for an empty URI, during loading and on failure. The
     * avatar therefore shows it until the image arrives and keeps it if loading fails.
     */
    private void loadDriverIcon(String driverIcon, CircleImageView ivDriver) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片Uri为空时显示的图片
                .showImageForEmptyUri(R.mipmap.driver)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.mipmap.driver)
                // 设置图片加载期间显示的图片
                .showImageOnLoading(R.mipmap.driver).build();
        ImageLoader.getInstance().displayImage(driverIcon, ivDriver, options);
    }

    /**
     * 等待时间过长
     *
     * @param context 上下文
     */

    public void getWaitLongTimeDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_wait_long_time, null);
        real = view.findViewById(R.id.real);
        tvCall = view.findViewById(R.id.tv_call);
        tvTips1 = view.findViewById(R.id.tv_tips1);
        tvTips2 = view.findViewById(R.id.tv_tips2);
        if (Config.isNight) {
            //夜晚模式
            real.setBackgroundResource(R.drawable.dialog_night_shape);
            tvTips1.setTextColor(context.getResources().getColor(R.color.white));
            tvTips2.setTextColor(context.getResources().getColor(R.color.white));
            tvCall.setTextColor(context.getResources().getColor(R.color.green_night));
            tvCall.setBackgroundResource(R.drawable.white_ccc_release_selector);
        }
        // A new Dialog is always created here. An earlier dialog that is still open stays on
        // screen but can no longer be reached through dismiss().
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 挑油失败
     *
     * @param context 上下文
     */

    public void getOilFail(Context context) {
        // The layout is shown as it is, with no listeners and no night colours.
        View view = View.inflate(context, R.layout.dialog_oil_fail, null);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 困难救援
     *
     * @param context 上下文
     */

    public void getHardRescueDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_hard_rescue, null);
        // These locals shadow the tvCall and btSubmit fields, so the fields and getSubmit() keep
        // whatever views an earlier call stored.
        TextView tvCall = view.findViewById(R.id.tv_call);
        Button btSubmit = view.findViewById(R.id.bt_submit);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Closes through dismiss(), which acts on the dialog field assigned just below.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        // The window size is set after setContentView and before show. The 794 by 490 dp size is
        // converted to pixels with DisplayUtil.dip2px, so it scales with screen density.
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.dip2px(context, 794);
        lp.height = DisplayUtil.dip2px(context, 490);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * 发送成功
     *
     * @param context 上下文
     */

    public void getTips(Context context, String name) {
        // The name argument replaces the text of the first tips line.
        View view = View.inflate(context, R.layout.dialog_tips, null);
        TextView tv = view.findViewById(R.id.tv_success_tips1);
        tv.setText(name);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        dialog.show();
    }

    public Button getSubmit() {
        return btSubmit;
    }

    /**
     * Does nothing when no dialog has been built yet or when it is already hidden.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Returns true only when a dialog has been built and is on screen now.
     */
    public boolean isShowing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }


    public void getPhoneOrderDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_phone_order, null);
        LinearLayout rela = view.findViewById(R.id.real);
        LinearLayout linear = view.findViewById(R.id.linear);
        Button btSubmit = view.findViewById(R.id.bt_submit);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPhoneTip = view.findViewById(R.id.tv_phone_tip);
        if (Config.isNight) {
            //夜晚模式
            rela.setBackgroundResource(R.drawable.dialog_f8_night_shape);
            linear.setBackgroundResource(R.drawable.dialog_night_shape);
            tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvPhoneTip.setTextColor(context.getResources().getColor(R.color.ccc));
        }
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Neither the back key nor an outside touch closes this dialog, so it stays open until
        // dismiss() is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
