/*
 * Shows the fee schedule for one rescue service. On create it posts the saved city as JSON to the
 * bill-rule endpoint with request id 1. onSuccess parses the reply with Gson; when status is 0 it
 * fills the title and fee rows according to the index extra from the Intent, and otherwise it
 * shows the server's info as a toast. Failed requests show nothing, and the request is cancelled
 * in onDestroy.
 */
package com.brivanor.banyarcarmirror.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.request.City;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.response.MoneyBean;
import com.brivanor.banyarcarmirror.databinding.ActivityMoneyBinding;
import com.brivanor.banyarcarmirror.map.LocationSharedPreferences;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.Url;
import com.google.gson.Gson;

/**
 * 拖车救援等跳转过来的收费标准
 *
 */

public class MoneyActivity extends BaseActivity implements HttpCallBack {

    /**
     * Log tag, the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    private ActivityMoneyBinding moneyBinding;
    private Gson gson;
    private HttpClient httpClient;
    /**
     * Service chosen by the caller, 1 tow, 2 tyre change, 3 fuel delivery; it is read only when
     * the reply arrives.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moneyBinding = DataBindingUtil.setContentView(this, R.layout.activity_money);
        // gson must exist before getBillRuleParams runs on the next lines.
        gson = new Gson();
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
        // Request id 1 is the value onSuccess switches on to recognise this reply.
        httpClient.postStringParams(1, Url.getBillRule, getBillRuleParams());

        moneyBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Theme registration reads views from moneyBinding, so it must come after setContentView.
        initTheme();
    }

    @Override
    public void onSuccess(String response, int resquest) {
        NLogger.e(TAG, "onSuccess:" + response);
        // Only request id 1 is handled; replies with any other id are ignored.
        switch (resquest) {
            case 1:
                MoneyBean moneyBean = gson.fromJson(response, MoneyBean.class);
                // Status 0 means the data can be shown; any other status shows info as a toast and
                // leaves the rows unfilled.
                if (moneyBean.status == 0) {
                    setContent(moneyBean);
                } else {
                    ToastUtils.showToast(this, moneyBean.info);
                }
                break;
        }
    }

    /**
     * Request failures leave the screen as laid out, with no message to the user.
     */
    @Override
    public void onError(Exception e, int resquest) {

    }

    private void setContent(MoneyBean moneyBean) {
        // Defaults to 0 when the extra is missing; 0, or any value other than 1 to 3, matches no
        // case and leaves the layout's default texts.
        index = getIntent().getIntExtra("index", 0);
        switch (index) {
            // Tow uses the truck rates and shows the basement row. For example, initiate_km 5,
            // truck_initiate_rate 100 and truck_amount 8 show 起步费(5km内): with 100元, and 8元/km.
            case 1://拖车
                moneyBinding.tvTitle.setText("拖车救援");
                String money = moneyBean.data.truck_initiate_rate;
                String licheng = moneyBean.data.truck_amount;
                moneyBinding.tvQibuTips.setText("起步费(" + moneyBean.data.initiate_km + "km内):");
                moneyBinding.tvQibuTyre.setText(money + "元");
                moneyBinding.tvLichengTips.setText("里程费(" + moneyBean.data.initiate_km + "km内):");
                moneyBinding.tvLichengTyre.setText(licheng + "元/km");
                moneyBinding.tvFuzhu.setText(moneyBean.data.deputy_wheel + "元/个");
                moneyBinding.tvDiku.setText(moneyBean.data.basement_trailer + "元");
                moneyBinding.linearDiku.setVisibility(View.VISIBLE);
                break;
            // Tyre change and fuel delivery both use the other_ rates; tyre change hides the
            // auxiliary-wheel row.
            case 2://换胎
                moneyBinding.tvTitle.setText("更换备胎");
                money = moneyBean.data.other_initiate_rate;
                licheng = moneyBean.data.other_amount;
                moneyBinding.tvQibuTips.setText("起步费(" + moneyBean.data.initiate_km + "km内):");
                moneyBinding.tvQibuTyre.setText(money + "元");
                moneyBinding.tvLichengTips.setText("里程费(" + moneyBean.data.initiate_km + "km内):");
                moneyBinding.tvLichengTyre.setText(licheng + "元/km");
                moneyBinding.linearFuzhu.setVisibility(View.GONE);
                break;
            // Reuses the auxiliary row for a fixed 30元 fuel amount rather than a server value and
            // reveals the extra tip.
            case 3://送油
                moneyBinding.tvTitle.setText("紧急送油");
                money = moneyBean.data.other_initiate_rate;
                licheng = moneyBean.data.other_amount;
                moneyBinding.tvQibuTips.setText("起步费(" + moneyBean.data.initiate_km + "km内):");
                moneyBinding.tvQibuTyre.setText(money + "元");
                moneyBinding.tvLichengTips.setText("里程费(" + moneyBean.data.initiate_km + "km内):");
                moneyBinding.tvLichengTyre.setText(licheng + "元/km");
                moneyBinding.tvFuzhuTips.setText("送油金额:");
                moneyBinding.tvFuzhu.setText("30元");
                moneyBinding.tvTips.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The nine text views alternate between black_to_white and text9_to_ccc by position, so any
     * view added here needs a matching attribute at the same index.
     */
    @Override
    public void initTheme() {
        backgrounds.add(moneyBinding.real);
        bgAttrs.add(R.attr.view_root_bg);
        textcolors.add(moneyBinding.tvTitle);
        textcolors.add(moneyBinding.tvQibuTips);
        textcolors.add(moneyBinding.tvQibuTyre);
        textcolors.add(moneyBinding.tvLichengTips);
        textcolors.add(moneyBinding.tvLichengTyre);
        textcolors.add(moneyBinding.tvFuzhuTips);
        textcolors.add(moneyBinding.tvFuzhu);
        textcolors.add(moneyBinding.tvDikuTips);
        textcolors.add(moneyBinding.tvDiku);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.black_to_white);
    }

    /**
     * 获取收费标准的参数
     *
     * @return
     */
    public String getBillRuleParams() {
        // Wraps the stored city in RequestBean.param; the same object is serialized twice, once
        // for the log and once for the request body.
        RequestBean<City> requestBean = new RequestBean<>();
        City city = new City();
        city.city = LocationSharedPreferences.getInstance(this).getCity();
        requestBean.param = city;
        NLogger.e(TAG, "getParams:" + gson.toJson(requestBean));
        return gson.toJson(requestBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bill-rule request by its URL when the screen closes.
        httpClient.cancel(Url.getBillRule);

    }

}
