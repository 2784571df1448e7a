package com.brivanor.banyarcarmirror.util;

import java.util.Locale;

public class DateUtil {

    /**
     * The waiting time as mm:ss, for example 65 seconds gives "01:05".
     */
    public static String rescueTime2(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
