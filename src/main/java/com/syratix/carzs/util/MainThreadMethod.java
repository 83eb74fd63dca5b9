/*
 * Checks for the main thread by comparing loopers, and queues work on it through the app's main
 * handler.
 */
package com.syratix.carzs.util;

import android.os.Looper;

import com.syratix.carzs.base.BaseApplication;

public class MainThreadMethod {

    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean post(Runnable r) {
        return BaseApplication.getMainThreadHandler().post(r);
    }
}
