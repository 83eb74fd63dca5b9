/*
 * Parses the logged body with Gson as Response_NewsList and stores it in the DataLayer service,
 * regardless of the result and reply codes.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.activity.carnews.Response_NewsList;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class CarInfoHandler extends BusHandler {
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        Response_NewsList response_newsList= new Gson().fromJson(getJsonSrc(), Response_NewsList.class);
        // Gson yields null for a null or empty body, as after a non-200 reply, so nothing is
        // stored then.
        if(response_newsList!=null){
            DataLayer.with().getService().setResponse_NewsList(response_newsList);
        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
