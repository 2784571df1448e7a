/*
 * Converts dp to whole pixels by screen density, rounded: 6 dp at density 1.5 gives 9 px.
 */
package com.brivanor.banyarcarmirror.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
