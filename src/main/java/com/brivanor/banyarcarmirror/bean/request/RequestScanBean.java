/*
 * Request payload carrying a single uid string.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class RequestScanBean {
    public String uid;
}
