/*
 * Reads a reply whose result and reply codes are both zero as an AdvIndex through Gson and hands
 * its ad list to the DataLayer service; a null or empty list leaves whatever list was stored
 * before.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class BannerHandler extends BusHandler {
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if (isDouSessus()) {
            AdvIndex advIndex = new Gson().fromJson(getJsonSrc(), AdvIndex.class);
            if (advIndex != null && advIndex.getAdvs() != null && advIndex.getAdvs().size() > 0) {
                DataLayer.with().getService().setAdvsBeanList(advIndex.getAdvs());
            }
        }
    }

    /**
     * Failures rely on the base class's error code and event.
     */
    @Override
    public void doFailure(Request request, IOException e) {

    }
}
