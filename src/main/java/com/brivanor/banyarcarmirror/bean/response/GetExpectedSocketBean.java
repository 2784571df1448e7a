/*
 * Socket message carrying an expected order amount and an order type, both as strings, for example
 * 264 and dilemma in the sample.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class GetExpectedSocketBean extends SocketBean {

    /**
     * data : {"expected_order_amount":"264","order_type":"dilemma"}
     */

    public Data data;

    public static class Data {
        /**
         * expected_order_amount : 264
         * order_type : dilemma
         */

        public String expected_order_amount;
        public String order_type;
    }
}
