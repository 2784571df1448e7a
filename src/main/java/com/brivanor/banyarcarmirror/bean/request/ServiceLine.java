/*
 * Request payload naming an order by oid along with the user token.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class ServiceLine {
    public String user_token;
    public String oid;
}
