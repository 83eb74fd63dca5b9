/*
 * Event object that carries a NetUtil.NetState. The state can be changed through its setter, and
 * the field has package visibility.
 */
package com.syratix.carzs.carhepler;

/**
 * 网络变化
 */

public class Event_NetChange {

    NetUtil.NetState netState;

    public Event_NetChange(NetUtil.NetState netState) {
        this.netState = netState;
    }

    public NetUtil.NetState getNetState() {
        return netState;
    }

    public void setNetState(NetUtil.NetState netState) {
        this.netState = netState;
    }
}
