/*
 * Builds a PopupWindow from a layout resource and shows it either centred over the activity's
 * window or dropped below an anchor view. Both show methods go through create, which inflates the
 * layout, makes the window focusable and dismissable by an outside touch, and lets the listener
 * fill the content before the caller shows it.
 */
package com.syratix.carzs.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a layout in a PopupWindow, in the middle of the screen or dropping from a view; the
 * listener fills the content before it shows.
 */
public class PopupUtil {

    /**
     * Called once per popup, after inflation and before showing, so text and click handlers can be
     * set on the content and the window can be kept for dismissing it.
     */
    public interface ShowListener {
        void onShow(View contentView, PopupWindow popupWindow);
    }

    /**
     * The width is WRAP_CONTENT for the centred popup and MATCH_PARENT for the drop-down; the
     * height always wraps the content.
     */
    private static PopupWindow create(Activity activity, int layoutRes, int width, ShowListener listener) {
        View contentView = View.inflate(activity, layoutRes, null);
        PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        if (listener != null) {
            listener.onShow(contentView, popupWindow);
        }
        return popupWindow;
    }

    public static PopupWindow showInCenter(Activity activity, int layoutRes, ShowListener listener) {
        PopupWindow popupWindow = create(activity, layoutRes, ViewGroup.LayoutParams.WRAP_CONTENT, listener);
        // The decor view is only the parent window token here; Gravity.CENTER with zero offsets
        // puts the popup in the screen middle.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public static PopupWindow showInDrop(Activity activity, int layoutRes, View anchor, ShowListener listener) {
        PopupWindow popupWindow = create(activity, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, listener);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
