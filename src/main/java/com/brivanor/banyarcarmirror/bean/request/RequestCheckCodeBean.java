/*
 * Request payload pairing a mobile number with the code entered for it.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class RequestCheckCodeBean {
    public String user_mobile;
    public String code;
}
