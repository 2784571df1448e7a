/*
 * Socket message whose data names the cancelled order by oid and gives the cancellation reason as
 * free text.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class DriverCancelBean extends SocketBean {


    /**
     * data : {"oid":"327305966156353536","cancel_reason":"其他原因"}
     */

    public Data data;

    public static class Data {
        /**
         * oid : 327305966156353536
         * cancel_reason : 其他原因
         */

        public String oid;
        public String cancel_reason;
    }
}
