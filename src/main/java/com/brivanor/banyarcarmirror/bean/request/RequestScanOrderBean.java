/*
 * Request payload with an order id, the user token and a uid.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class RequestScanOrderBean {
    public String id;
    public String user_token;
    public String uid;
}
