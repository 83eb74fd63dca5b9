/*
 * Shows the view only when dataSize is 0 or negative, and hides it with GONE otherwise.
 */
package com.syratix.carzs.util;

import android.view.View;

public class UIsUtil {

    public static void displayViewWithDataSize(View view, int dataSize) {
        view.setVisibility(dataSize > 0 ? View.GONE : View.VISIBLE);
    }
}
