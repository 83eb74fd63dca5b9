/*
 * Logs at info level under one tag; a null message prints as "null".
 */
package com.syratix.carzs.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "carzs";

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
