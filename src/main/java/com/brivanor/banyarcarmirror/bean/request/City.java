/*
 * Single-field request payload holding a city name as plain text.
 */
package com.brivanor.banyarcarmirror.bean.request;

public class City {
    public String city;//要定位的城市
}
