/*
 * Reads the active network from the system ConnectivityManager through the application context and
 * maps it to one of three states, so callers need no Context.
 */
package com.syratix.carzs.carhepler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syratix.carzs.base.BaseApplication;

public class NetUtil {

    public enum NetState {
        NET_NO, NET_WIFI, NET_MOBILE
    }

    /**
     * The current connection: none, Wi-Fi, or any other connected network.
     */
    public static NetState getNetState() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NET_NO;
        }
        // Any connected type other than Wi-Fi, such as mobile data or Ethernet, reports
        // NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.NET_WIFI : NetState.NET_MOBILE;
    }
}
