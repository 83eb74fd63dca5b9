/*
 * Reads a reply with both codes zero as an AdvIndex through Gson and stores only its weather part
 * in the DataLayer service; a null parse or missing weather leaves the previous value.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class WeatherHandler extends BusHandler {
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if (isDouSessus()) {
            AdvIndex advIndex = new Gson().fromJson(getJsonSrc(), AdvIndex.class);
            if (advIndex != null && advIndex.getWeatherReply() != null) {
                DataLayer.with().getService().setWeatherReplyBean(advIndex.getWeatherReply());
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
