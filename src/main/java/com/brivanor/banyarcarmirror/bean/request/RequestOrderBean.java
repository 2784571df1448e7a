/*
 * Request payload naming an order by id together with the user token.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class RequestOrderBean {
    public String id;
    public String user_token;
}
