/*
 * Socket message with the final figures of a finished rescue: distances, the fee parts, and the
 * order's amount and status. Only Data implements Serializable, so Data on its own can be written
 * with Java serialization but the whole bean cannot.
 */
package com.brivanor.banyarcarmirror.bean.response;

import java.io.Serializable;

public class RescueFinshBean extends SocketBean {


    /**
     * data : {"trailer_amount":"50","service_amount":"51","basement_trailer_rate":"40","deputy_wheel_rate":"11","driving_km":"496","all_driving_km":"1888","mileage_rate":"1","user_service_amount":"51","initiate_km":"5","initiate_rate":"0","order_amount":"51","oil_amount":"0","order_status":"6"}
     */


    public Data data;

    /**
     * The sample's trailer_amount, service_amount and initiate_km keys have no matching field
     * here.
     */
    public static class Data implements Serializable {
        /**
         * trailer_amount : 50
         * service_amount : 51
         * basement_trailer_rate : 40
         * deputy_wheel_rate : 11
         * driving_km : 496
         * all_driving_km : 1888
         * mileage_rate : 1
         * user_service_amount : 51
         * initiate_km : 5
         * initiate_rate : 0
         * order_amount : 51
         * oil_amount : 0
         * order_status : 6
         */


        public String all_driving_km;//累计开车公里数
        public String user_service_amount;//用户需支付的服务费
        public String initiate_rate;//起步价
        public String order_amount;//订单实际金额
        public String driving_km;//空车公里数
        public String mileage_rate;//每公里里程费
        public String oil_amount;//油费
        public String basement_trailer_rate;//空舱拖车费
        public String deputy_wheel_rate;//副车费
        public String order_status;//订单状态
        /**
         * Not in the sample payload, so it stays null whenever a message omits it.
         */
        public String oid;

    }
}
