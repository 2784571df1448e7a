package com.brivanor.banyarcarmirror.util;

public class RegexUtils {

    /**
     * The digits of a recognised text, in order: "138 0013 8000" gives "13800138000".
     */
    public static String filterNumber(String text) {
        return text.replaceAll("[^0-9]", "");
    }
}
