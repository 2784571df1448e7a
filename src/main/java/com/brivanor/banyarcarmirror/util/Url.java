/*
 * Builds each endpoint by appending its name to HOST, so changing HOST moves every request. These
 * are compile-time constants, so classes that use them must be recompiled after a change.
 */
package com.brivanor.banyarcarmirror.util;

/**
 * The backend's request addresses.
 */
public class Url {
    /**
     * Ends with a slash, which every endpoint name relies on.
     */
    public static final String HOST = "http://api.mirror-server.example:9080/";

    public static final String update_version = HOST + "update_version";
    public static final String getOrderInfo = HOST + "getOrderInfo";
    public static final String getBillRule = HOST + "getBillRule";
    public static final String getCode = HOST + "getCode";
    public static final String checkCode = HOST + "checkCode";
    public static final String publishRescue = HOST + "publishRescue";
    public static final String cancelRescue = HOST + "cancelRescue";
    public static final String getOrderListQrcode = HOST + "getOrderListQrcode";
    public static final String getAmountInfoQrcode = HOST + "getAmountInfoQrcode";
    public static final String reviews = HOST + "reviews";
    public static final String getServiceLine = HOST + "getServiceLine";
}
