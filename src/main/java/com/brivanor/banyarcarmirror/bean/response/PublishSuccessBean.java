/*
 * Response whose data holds an order oid, a uid and a user token.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class PublishSuccessBean extends BaseBean {



    public Data data;

    public static class Data {

        public String oid;
        public String uid;
        public String user_token;
    }
}
