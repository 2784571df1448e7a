/*
 * Response whose data holds a single qrcode_url string.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class ScanBean extends BaseBean {

    public Data data;

    public static class Data {

        public String qrcode_url;
    }
}
