/*
 * Logs the reply body on response and the exception message on failure, adding nothing to the base
 * class's code parsing and event post.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class DefaultHandler extends BusHandler{
    OkHttpJsonUtil.HttpCallBack callBack;
    String url;

    public DefaultHandler() {
    }

    public DefaultHandler(OkHttpJsonUtil.HttpCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());
    }

    @Override
    public void doFailure(Request request, IOException e) {
        // The base class has already stored this message before doFailure runs.
        LogUtil.print(e.getMessage());
    }
}
