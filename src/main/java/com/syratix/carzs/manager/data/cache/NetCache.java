/*
 * Declares a store of in-flight Response objects keyed by uid, plus replay of suspended ones.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.manager.data.net.Response;

public interface NetCache {

    void put(Response response);

    Response get(String uid);

    Response evictDo(String uid);

    boolean inQueue(String uid);

    void notifyHangup();

    void evictAll();

    int size();
}
