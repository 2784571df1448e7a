/*
 * Token request with a nested param of secret and appkey, but no common header.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class TokenRequestBean {

    public Param param;

    public static class Param {
        public String secret;
        public String appkey;
    }
}
