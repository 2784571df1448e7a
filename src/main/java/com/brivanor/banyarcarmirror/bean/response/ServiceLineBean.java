/*
 * Response with a service line value, an is_exclusive flag, and a service person's name, sex and
 * head picture, all as strings.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class ServiceLineBean extends BaseBean {

    public Data data;

    public static class Data {
        public String service_line;
        public String is_exclusive;
        public String service_name;
        public String service_sex;
        public String service_head_pic;
    }
}
