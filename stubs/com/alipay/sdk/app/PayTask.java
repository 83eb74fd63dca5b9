// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (that SDK is not served).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay billing. pay answers "cancelled by the user" (resultStatus 6001), so nothing is paid,
 * unless a test has called setPaidForTest(true); then it answers paid (9000).
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's pay, so callers run it off the main thread. */
    public String pay(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** For tests only: whether pay answers paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
