/*
 * Shows a short toast from any thread. It runs immediately on the main thread; otherwise it posts
 * the same work through MainThreadMethod.
 */
package com.syratix.carzs.util;

import android.view.Gravity;
import android.widget.Toast;

import com.syratix.carzs.base.BaseApplication;

public class ToastUtil {

    public static void showToastSafe(final String str){
        if(MainThreadMethod.isRunInMainThread()){
            showToast(str);
        }else {
            MainThreadMethod.post(new Runnable() {
                @Override
                public void run() {
                    showToast(str);
                }
            });
        }
    }

    private static void showToast(String str) {
        // Uses the application instance as context, so no Activity needs to be alive.
        Toast toast=Toast.makeText(BaseApplication.getInstance(),
                str, Toast.LENGTH_SHORT);
        // Centers the toast, then moves it 100 px down.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }
}
