/*
 * Sends each network request through a cache keyed by its uid, using OkHttpJsonUtil, and finishes
 * it when a BusHandler.PostNetEvent for that uid arrives on the main thread via EventBus. A
 * finished request whose handler reports a logout, and is not flagged for removal, is put back as
 * HANGUP while TokenManager logs in again. Groups let callers cancel a batch of pending requests
 * at once.
 */
package com.syratix.carzs.manager.data.net;

import android.text.TextUtils;

import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.data.cache.NetCache;
import com.syratix.carzs.manager.data.cache.NetCacheImpl;
import com.syratix.carzs.manager.data.enums.RspType;
import com.syratix.carzs.manager.data.modules.Module;
import com.syratix.carzs.manager.data.net.handler.BusHandler;
import com.syratix.carzs.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Dispatcher extends Module {

    /**
     * Maps a group id to the uids submitted under it, in order. Uids are not removed when their
     * request finishes, so readers check the cache before acting.
     */
    private final HashMap<Integer, List<String>> queueMap = new HashMap<>();
    private final NetCache netCache = new NetCacheImpl();
    private boolean mRegistered = false;

    public Dispatcher() {
        super();
        try2Register();
        reset();
    }

    private void try2Register() {
        if (!mRegistered) {
            mRegistered = true;
        }
        // Unregistering first keeps a repeated call from registering this instance twice.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDidLoad() {

    }

    @Override
    public void onDestroy() {
        reset();
    }


    public void reset() {
        queueMap.clear();
        netCache.evictAll();
    }

    public void notifyHangup() {
        netCache.notifyHangup();
    }

    /**
     * A uid that is still cached is cancelled before it is resubmitted, so only one copy is in
     * flight. The cache entry must exist before the request is sent, or the completion event would
     * find nothing.
     */
    public void putRun(Response response) {
        //重复提交
        if (netCache.inQueue(response.getUid())) {
            cancel(response.getUid());
        }
        addGroup(response.getGroup(), response.getUid());
        response.doBefore();
        netCache.put(response);
        response.setType(RspType.NORMAL);
        OkHttpJsonUtil.getInstance().excuteRequest(response);
        LogUtil.print("netsize pusRun -> " + netCache.size());
    }

    public void cancel(String uid) {
        Response response = netCache.get(uid);
        if (response != null) {
            netCache.evictDo(uid);
            OkHttpJsonUtil.getInstance().removeRequest(uid);
        }
        LogUtil.print("netsize cancel -> " + netCache.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEventMainThread(BusHandler.PostNetEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getKey())) {
            // evictDo both removes and returns the cached request, so a late or repeated event for
            // the same uid finds nothing and does nothing.
            Response response = netCache.evictDo(event.getKey());
            if (response != null) {
                //是否被拦截
                if (!intercept(response) || response.isRemove()) {
                    response.doResponse();
                }else{
                    response.setType(RspType.HANGUP);
                    netCache.put(response);
                    LogUtil.print("login -----------------------------> ");
                    TokenManager.getInstance().login();
                }
            }
        }
        LogUtil.print("netsize finish -> " + netCache.size());
    }

    private boolean intercept(Response response) {
        return response.getHandler().isLogout();
    }

    /**
     * Groups 0 and below are ignored and return false. A uid already in the group moves to the
     * end: for the queue [a, b], adding a gives [b, a].
     */
    public boolean addGroup(int group, String uid) {
        boolean result = false;
        if (group > 0) {
            List<String> queue = queueMap.get(group);
            if (queue != null) {
                int removeIndex = -1;
                for (int i = 0; i < queue.size(); i++) {
                    if (queue.get(i).equals(uid)) {
                        removeIndex = i;
                        break;
                    }
                }
                if (removeIndex >= 0) {
                    queue.remove(removeIndex);
                }
            } else {
                queue = new ArrayList<>();
                queueMap.put(group, queue);
            }
            queue.add(uid);
            result = true;
        }
        return result;
    }

    public void clearGroup(int group) {
        // The group is removed whether or not anything is pending. Only uids still in the cache
        // are cancelled.
        List<String> queue = queueMap.remove(group);
        if (queue != null) {
            for (int i = 0; i < queue.size(); i++) {
                String uid = queue.get(i);
                if (netCache.inQueue(uid)) {
                    cancel(uid);
                }
            }
        }
    }

}
