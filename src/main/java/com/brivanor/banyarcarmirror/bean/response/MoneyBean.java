/*
 * Response carrying pricing settings: amounts and rates per vehicle kind, the starting distance,
 * the service fee with its rule text, and wheel and trailer figures. Every value is a String, so
 * callers have to parse numbers themselves.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class MoneyBean extends BaseBean {


    /**
     * data : {"truck_amount":"15","other_amount":"21","truck_initiate_rate":"50","other_initiate_rate":"7","empty_driving_amount":"12","initiate_km":"5","service_amount":"25","service_amount_rate":"0.10","service_amount_rule":"100 - 500 3\r\n600 - 1000 5\r\n大于1000 10","is_support_send_oil":"No","deputy_wheel":"2","basement_trailer":"3","most_deputy_wheel":"10"}
     */

    public Data data;

    public static class Data {

        /**
         * truck_amount : 15
         * other_amount : 21
         * truck_initiate_rate : 50
         * other_initiate_rate : 7
         * empty_driving_amount : 12
         * initiate_km : 5
         * service_amount : 25
         * service_amount_rate : 0.10
         * service_amount_rule : 100 - 500 3
         600 - 1000 5
         大于1000 10
         * is_support_send_oil : No
         * deputy_wheel : 2
         * basement_trailer : 3
         * most_deputy_wheel : 10
         */

        public String truck_amount;
        public String other_amount;
        public String truck_initiate_rate;
        public String other_initiate_rate;
        public String empty_driving_amount;
        public String initiate_km;
        public String service_amount;
        /**
         * A decimal rate as text, for example 0.10 in the sample, which Double.parseDouble turns
         * into 0.1.
         */
        public String service_amount_rate;
        /**
         * Multi-line text whose lines the sample separates with CRLF, each line giving a range
         * followed by a figure.
         */
        public String service_amount_rule;
        /**
         * A yes/no flag kept as text, No in the sample, rather than as a boolean.
         */
        public String is_support_send_oil;
        public String deputy_wheel;
        public String basement_trailer;
        public String most_deputy_wheel;


    }
}
