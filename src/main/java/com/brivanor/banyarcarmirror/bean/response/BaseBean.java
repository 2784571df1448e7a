/*
 * Base of the response beans: a numeric status code plus an info message.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class BaseBean {


    /**
     * status : 200
     * info : 获取扫码二维码失败，请检查您的TOKEN
     */


    public int status;
    public String info;
}
