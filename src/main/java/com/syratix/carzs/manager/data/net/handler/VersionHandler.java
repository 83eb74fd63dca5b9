package com.syratix.carzs.manager.data.net.handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class VersionHandler extends BusHandler {
    /**
     * Replaces the stored version info only when both codes are zero and the reply parses to a
     * non-null object.
     */
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if(isDouSessus()){
            AppVersionReply appVersionReply= new Gson().fromJson(getJsonSrc(), AppVersionReply.class);
            if(appVersionReply!=null){
                DataLayer.with().getService().setAppVersionReply(appVersionReply);
            }

        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
