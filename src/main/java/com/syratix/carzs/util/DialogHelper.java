package com.syratix.carzs.util;

import android.app.Dialog;
import android.content.Context;

import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.carhepler.LoadDialog;

/**
 * The one loading dialog of the app: a second show while it is up reuses it, and dismissLoading is
 * safe from any thread and when nothing is showing.
 */
public class DialogHelper {

    private static Dialog loadingDialog;

    public static void showLoading(Context context, int gifResId) {
        try {
            // While one is showing, further requests are dropped, even from another context.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            loadingDialog = new LoadDialog(context, gifResId);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed show leaves no reference, so the next call tries again with a new dialog.
            loadingDialog = null;
        }
    }

    public static void dismissLoading() {
        // Re-runs itself on the main thread, so the field is only read and cleared there.
        if (!MainThreadMethod.isRunInMainThread()) {
            BaseApplication.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
            return;
        }
        Dialog dialog = loadingDialog;
        // Cleared before dismiss, so a dismiss that throws still lets the next showLoading build a
        // new dialog.
        loadingDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
