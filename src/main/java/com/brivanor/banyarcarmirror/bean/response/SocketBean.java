/*
 * Base of the socket messages; adds inname to the status and info inherited from BaseBean.
 */
package com.brivanor.banyarcarmirror.bean.response;

public class SocketBean extends BaseBean {

    public String inname;
}
