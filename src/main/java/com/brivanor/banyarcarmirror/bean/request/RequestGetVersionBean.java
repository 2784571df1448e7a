/*
 * Request payload carrying the user token and a version type string.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class RequestGetVersionBean {
    public String user_token;
    public String version_type;
}
