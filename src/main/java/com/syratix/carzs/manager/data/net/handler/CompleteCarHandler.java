/*
 * Only logs the reply body; a successful reply with both codes zero leads to no further work, and
 * failures are left to the base class.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class CompleteCarHandler extends BusHandler{
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if(isDouSessus()){

        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
