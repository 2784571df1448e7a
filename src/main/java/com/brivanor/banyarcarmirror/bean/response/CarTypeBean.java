/*
 * Response whose data is a list of vehicle makes, each pairing a first letter with a make name.
 */
package com.brivanor.banyarcarmirror.bean.response;

import java.util.List;

public class CarTypeBean extends BaseBean {

    public List<CarType> data;

    public static class CarType {
        /**
         * FIRST_LETTER : A
         * MAKE_NAME : 阿斯顿·马丁
         */


        public String FIRST_LETTER;
        public String MAKE_NAME;
    }
}
