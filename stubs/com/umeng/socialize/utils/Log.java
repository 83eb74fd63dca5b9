// Stand-in for the umeng social SDK's com.umeng.socialize.utils.Log (that SDK is not served).
package com.umeng.socialize.utils;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
