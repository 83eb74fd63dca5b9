/*
 * Keeps pending Response objects in a concurrent map keyed by uid. put replaces any entry with the
 * same uid, and evictDo removes one and returns it. notifyHangup resends each response marked
 * HANGUP while no token refresh is running. Resent responses stay in the map.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.data.enums.RspType;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.manager.data.net.TokenManager;
import com.syratix.carzs.util.LogUtil;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class NetCacheImpl implements NetCache {

    private ConcurrentMap<String, Response> queue;

    public NetCacheImpl() {
        queue = new ConcurrentHashMap<>();
    }

    @Override
    public void put(Response response) {
        queue.put(response.getUid(), response);
    }

    @Override
    public Response get(String uid) {
        return queue.containsKey(uid) ? queue.get(uid) : null;
    }

    @Override
    public Response evictDo(String uid) {
        return queue.containsKey(uid) ? queue.remove(uid) : null;
    }

    @Override
    public boolean inQueue(String uid) {
        return queue.containsKey(uid);
    }

    @Override
    public void notifyHangup() {
        // values() is a live, weakly consistent view: responses added during the loop may or may
        // not be visited, and no ConcurrentModificationException is thrown.
        Collection<Response> collection = queue.values();
        for (Response response : collection) {
            // The refresh check runs for each response, so if a refresh starts midway, the rest
            // stay HANGUP for a later call.
            if (RspType.HANGUP == response.getType() && !TokenManager.getInstance().isRefresh()) {
                // Reset before resending, so a later notifyHangup skips this response unless it is
                // marked HANGUP again.
                response.setType(RspType.NORMAL);
                LogUtil.print("response hangup uid -> " + response.getUid() + " " + response.getRequest().url());
                OkHttpJsonUtil.getInstance().excuteRequest(response);
            }
        }
    }

    @Override
    public void evictAll() {
        this.queue.clear();
    }

    @Override
    public int size() {
        return this.queue.size();
    }
}
