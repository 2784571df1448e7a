/*
 * Wraps any request payload in a shared envelope. Each new RequestBean builds a fresh Common
 * header that fills in the token, OS name and release, app version, device id and device name. The
 * caller's own payload object, for example a City, goes in param.
 */
package com.brivanor.banyarcarmirror.bean.request;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.util.SystemUtil;
import com.brivanor.banyarcarmirror.util.TokenUtil;

import java.io.Serializable;

public class RequestBean<T> implements Serializable {
    public Common common = new Common();

    public T param;

    public static class Common implements Serializable {
        /**
         * Captured once when the bean is built, so a token changed later never reaches a bean that
         * already exists.
         */
        public String secret = TokenUtil.getToken();
        public String sys = "Android";
        public String sysver = android.os.Build.VERSION.RELEASE;
        public String ver = SystemUtil.getVersionName(MainApplication.getInstance());
        public String devid = ((TelephonyManager) MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        /**
         * Brand and model are joined with no separator, so brand abc and model X1 give abcX1.
         */
        public String platform = Build.BRAND + Build.MODEL;
        public String terminal = "Chejing";
    }


}
