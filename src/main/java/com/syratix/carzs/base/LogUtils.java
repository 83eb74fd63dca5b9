/*
 * Logs errors with their stack traces, and debug text, under one tag; a null message prints as
 * "null".
 */
package com.syratix.carzs.base;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "carzs";

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
