package com.syratix.carzs.manager.data.net.handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class VersionHandler extends BusHandler {
    /**
     * Replaces the stored version info (and the prefs that the settings screen reads) only when
     * both codes are zero and the reply parses to a non-null object.
     */
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if(isDouSessus()){
            AppVersionReply appVersionReply= new Gson().fromJson(getJsonSrc(), AppVersionReply.class);
            if(appVersionReply!=null){
                DataLayer.with().getService().setAppVersionReply(appVersionReply);
                PreferenceApp.getInstance().setStringValue("desc", appVersionReply.getDesc());
                PreferenceApp.getInstance().setStringValue("updateApkUrl", appVersionReply.getUrl());
                PreferenceApp.getInstance().setIntValue("serverversionCode", appVersionReply.getVersionCode());
            }

        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
