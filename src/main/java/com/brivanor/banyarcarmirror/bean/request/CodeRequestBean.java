/*
 * Request payload holding just the user's mobile number as text.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class CodeRequestBean {
    public String user_mobile;
}
