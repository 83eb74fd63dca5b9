/*
 * Keeps at most one full-screen, translucent dialog that holds a caller's view. The back key
 * cannot close it. showFragment closes any earlier overlay before showing the new one, and either
 * removeDialog overload closes the current overlay and forgets it.
 */
package com.syratix.carzs.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * One full-screen overlay (a first-run guide) shown over the current screen and removed on demand.
 */
public class DialogUtil {

    private static Dialog overlay;

    public static void showFragment(View view) {
        removeDialog(view);
        Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        overlay = dialog;
        dialog.show();
    }

    public static void removeDialog(Context context) {
        dismiss();
    }

    public static void removeDialog(View view) {
        dismiss();
    }

    private static void dismiss() {
        if (overlay != null) {
            try {
                overlay.dismiss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // Cleared even when dismiss threw, so a later call does not retry the same dialog.
            overlay = null;
        }
    }
}
