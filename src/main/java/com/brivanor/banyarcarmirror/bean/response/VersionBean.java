/*
 * Response with app update details; has_update is an int holding the codes noted on data, and the
 * other fields are strings.
 */
package com.brivanor.banyarcarmirror.bean.response;

import java.io.Serializable;

public class VersionBean extends BaseBean {
    // 0 没有更新  1 有强制更新  2 有提示更新
    public GetVersions data;

    /**
     * A non-static inner class, so each instance is tied to an enclosing VersionBean.
     */
    public class GetVersions implements Serializable{
        public int has_update;// "2",
        public String file_size;// "17.52M",
        public String force_update;// "No",
        public String version_content;// "1.34",
        public String version_file_apk;
        public String version_subject;// "升级版"
    }
}
