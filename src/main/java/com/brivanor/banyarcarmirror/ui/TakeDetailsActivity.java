/*
 * Shows a details screen that asks the server for the billing rule of the city stored by
 * LocationSharedPreferences as soon as it is created. The request body is a RequestBean wrapping a
 * City, built to JSON by getBillRuleParams, and is posted with request code 1. A failed request
 * shows a toast, and the back image closes the screen.
 */
package com.brivanor.banyarcarmirror.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.request.City;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.databinding.ActivityTakeDetailsBinding;
import com.brivanor.banyarcarmirror.map.LocationSharedPreferences;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.Url;
import com.google.gson.Gson;

public class TakeDetailsActivity extends Activity implements HttpCallBack{

    private String TAG = TakeDetailsActivity.this.getClass().getSimpleName();
    private ActivityTakeDetailsBinding binding;
    private HttpClient httpClient;
    private Gson gson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_take_details);
        // Must come before the request below, because getBillRuleParams uses gson to build the body.
        gson=new Gson();

        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
        // Request code 1 comes back as the int argument of onSuccess and onError.
        httpClient.postStringParams(1, Url.getBillRule, getBillRuleParams());

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(String s, int i) {

    }

    @Override
    public void onError(Exception e, int i) {
        // Any failure shows the generic request-failed text.
        ToastUtils.showToast(this, getString(R.string.request_failed));
    }

    /**
     * Wraps the stored city in RequestBean.param and returns the JSON text used as the bill-rule
     * request body.
     */
    public String getBillRuleParams() {
        RequestBean<City> requestBean = new RequestBean<>();
        City city=new City();
        // The city is read from location preferences at call time.
        city.city = LocationSharedPreferences.getInstance(this).getCity();
        requestBean.param=city;
        // The bean is serialized twice, once for the log and once for the return value.
        NLogger.e(TAG, "getParams:" + gson.toJson(requestBean));
        return gson.toJson(requestBean);
    }
}
