// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (that SDK is not served).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the IWXAPI of a phone where WeChat is installed and the user goes along: sign-in answers
 * with the code and open id from system properties wx.auth.code and wx.openid (defaults
 * "wx-auth-code", "wx-openid"), shares succeed, and
 * payments answer "cancelled" (-2), so nothing is paid unless a test calls setPaidForTest(true).
 */
public final class WXAPIFactory {
    private static volatile boolean paidForTest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // In this stub appId and checkSignature are ignored; the WeChat SDK uses them.
        return new WXApiStandIn(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context);
    }

    /** For tests only: whether WeChat Pay answers paid (0) instead of cancelled (-2). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    static boolean isPaidForTest() {
        return paidForTest;
    }
}
