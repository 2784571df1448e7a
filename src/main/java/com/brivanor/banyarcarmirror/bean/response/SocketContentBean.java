package com.brivanor.banyarcarmirror.bean.response;

public class SocketContentBean {


    /**
     * data : info
     * inname : cjclient.query
     * ip : 192.168.1.2
     * fd : 0
     * status : 200
     */


    public String info;
    public String inname;
    public String ip;
    public String fd;
    /**
     * status is a String here, unlike the int in BaseBean, so compare it as text, for example
     * "200".
     */
    public String status;
}
