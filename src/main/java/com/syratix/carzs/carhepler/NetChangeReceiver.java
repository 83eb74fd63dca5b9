/*
 * Reads the current network state from NetUtil on each received broadcast and posts it as an
 * Event_NetChange on the default EventBus.
 */
package com.syratix.carzs.carhepler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtil.NetState netState = NetUtil.getNetState();

        EventBus.getDefault().post(new Event_NetChange(netState));
    }

}
