/*
 * Converts dp to pixels and reports the screen size, each time from the application context's
 * current display metrics.
 */
package com.syratix.carzs.carhepler;

import android.util.DisplayMetrics;

import com.syratix.carzs.base.BaseApplication;

public class DensityUtil {

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds halves up for positive values: 3 dp at density 1.5
        // is 4.5, which becomes 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
