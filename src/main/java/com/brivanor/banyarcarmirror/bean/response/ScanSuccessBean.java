/*
 * Socket message whose data carries just a name string.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class ScanSuccessBean extends SocketBean {

    public Data data;

    public static class Data {
        public String name;
    }
}
