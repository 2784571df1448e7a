/*
 * Request payload naming an order by oid, sent with the user's token.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class CancelRescue {
    public String user_token;
    public String oid;
}
