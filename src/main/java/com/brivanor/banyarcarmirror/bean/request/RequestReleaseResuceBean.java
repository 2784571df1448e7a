/*
 * Holds every field of a new rescue order, all as strings except the integer wait_time. It is
 * Serializable so the whole bean can be passed as one object, and toString renders the fields as
 * name='value' pairs.
 */
package com.brivanor.banyarcarmirror.bean.request;

import java.io.Serializable;

public class RequestReleaseResuceBean implements Serializable {

    public String province;
    public String city;
    public String county;
    public String poi_name;
    public String user_address;
    public String user_point;
    public String order_type;
    public String mobile;
    public String truck_model;
    public String user_truck_num;
    public String oil_type;
    public String oil_amount;
    public String coord_type;
    public String insurance_uid;
    /**
     * Primitive int, so it reads 0 when never set, while the string fields read null.
     */
    public int wait_time;
    @Override
    public String toString() {
        return "RequestReleaseResuceBean{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", poi_name='" + poi_name + '\'' +
                ", user_address='" + user_address + '\'' +
                ", user_point='" + user_point + '\'' +
                ", order_type='" + order_type + '\'' +
                ", mobile='" + mobile + '\'' +
                ", truck_model='" + truck_model + '\'' +
                ", user_truck_num='" + user_truck_num + '\'' +
                ", oil_type='" + oil_type + '\'' +
                ", oil_amount='" + oil_amount + '\'' +
                ", coord_type='" + coord_type + '\'' +
                ", insurance_uid='" + insurance_uid + '\'' +
                '}';
    }
}
