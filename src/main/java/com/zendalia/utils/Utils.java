/*
 * Converts screen sizes from dp to pixels.
 */
package com.zendalia.utils;

import android.content.Context;

public class Utils {
    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds: 11dp at density 1.5 is 16.5, plus 0.5 is 17.0, giving
        // 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
