/*
 * Socket message with a live driving update: distance, duration, speed, route points and order
 * amount. Every value is a string, even where the sample sends a number.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class DrivingSoketBean extends SocketBean {


    /**
     * data : {"distance":7225,"duration":1059,"point_str":"39.9106145,116.4230991;39.9068983,116.4230779;39.9105888,116.4230705;39.9105888,116.4230705","driving_km":7.225,"speed":26,"order_amount":"123"}
     */


    public Data data;

    public static class Data {
        /**
         * distance : 7225
         * duration : 1059
         * point_str : 39.9106145,116.4230991;39.9068983,116.4230779;39.9105888,116.4230705;39.9105888,116.4230705
         * driving_km : 7.225
         * speed : 26
         * order_amount : 123
         */

        public String distance;
        public String duration;//预计到达时间，匹配中不显示
        /**
         * Semicolon-separated points, each a comma-separated pair of numbers; the sample holds
         * four points.
         */
        public String point_str;
        public String driving_km;
        public String speed;//速度
        public String order_amount;
    }
}
