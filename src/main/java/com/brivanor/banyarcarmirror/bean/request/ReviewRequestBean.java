/*
 * Request payload with the user token, an order oid and a star value as text.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class ReviewRequestBean {
    public String user_token;
    public String oid;
    public String star;
}
