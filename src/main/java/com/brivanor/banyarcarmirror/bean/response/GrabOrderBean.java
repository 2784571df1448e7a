/*
 * Socket message for a grabbed order; its data carries the order, customer, truck, route and
 * location fields. Both the bean and its data implement Serializable, so the whole message can go
 * through Java serialization.
 */
package com.brivanor.banyarcarmirror.bean.response;

import java.io.Serializable;

/**
 * The base classes are not Serializable, so status, info and inname are not written out and come
 * back as their defaults, 0 or null, after deserialization.
 */
public class GrabOrderBean extends SocketBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String id;//订单编号
        public String order_type;//订单类型
        public String mobile;//用户的手机号码
        public String mobile_num;
        public String truck_models;//卡车车型
        public String truck_tonnage;//卡车吨位
        public String oil_type;//油量类型
        public String oil_amount;//油量大小(如果加油)
        public String user_address;//用户地址
        public String user_point;//用户位置坐标
        public String order_status;//订单状态
        public String order_amount;//订单金额
        public String grab_point;//抢单时的位置坐标
        public String driver_id;
        public String head_pic;//用户头像
        public String truck_id;
        public String distance;
        public String duration;
        public String point_str;
        public String truck_license_plate;
        public String insurance_id;//救援对象行驶证电子版上传ID
        public String user_id;
        public String user_mobile;
        public String true_name;
        public String poi_name;//地址
        /**
         * Primitive int, so an absent value reads as 0 rather than null.
         */
        public int wait_time;

        public String province;//定位省份
        public String city;//定位城市
        public String city_id;//城市id
        public String county;
    }
}
