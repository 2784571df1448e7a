/*
 * Response whose data holds an access token and its expire_in value, both strings.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class TokenResponseBean extends BaseBean {

    public Data data;

    public static class Data {
        public String expire_in;
        public String access_token;
    }
}
