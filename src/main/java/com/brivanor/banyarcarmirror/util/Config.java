package com.brivanor.banyarcarmirror.util;

import java.lang.reflect.Method;

/**
 * Device settings: the mirror's theme property and the theme now shown.
 */
public class Config {

    /**
     * True while the night theme is shown.
     */
    public static boolean isNight;

    /**
     * Reads an Android system property, such as persist.sys.theme; "" when it can't be read.
     */
    public static String getProp(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
