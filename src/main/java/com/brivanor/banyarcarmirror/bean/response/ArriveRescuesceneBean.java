/*
 * Socket message whose data carries an order's oid and its new order_status, both kept as strings
 * as in the sample.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class ArriveRescuesceneBean extends SocketBean {


    /**
     * data : {"oid":"327293920209088512","order_status":"3"}
     */

    public Data data;

    public static class Data {
        /**
         * oid : 327293920209088512
         * order_status : 3
         */

        public String oid;
        public String order_status;
    }
}
