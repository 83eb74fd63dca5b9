/*
 * Hands out the application Context held by BaseApplication.
 */
package com.syratix.carzs.util;

import android.content.Context;

import com.syratix.carzs.base.BaseApplication;

public class ResourceTool {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
