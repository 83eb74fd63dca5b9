/*
 * Parses the reply body with fastjson as MultiSelectBean, records the current time in preferences
 * under "systime", and puts its input-condition list into the DataLayer city cache. It reads
 * jsonSrc directly and checks no result codes.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;

import java.io.IOException;
import java.util.List;

public class SelectCityHandler extends BusHandler{
    @Override
    public void doResponse(Response response) {
        MultiSelectBean multiSelectBeanReply = JSON.parseObject(jsonSrc, MultiSelectBean.class);
        // A null parse, such as from an empty body, returns before the timestamp is written.
        if (multiSelectBeanReply == null) {
            return;
        }
        long systime = System.currentTimeMillis();
        PreferenceApp.getInstance().setLongValue("systime",systime);
        List<MultiSelectBean.CxyInputConditionsBean> list = multiSelectBeanReply.getCxyInputConditions();
        DataLayer.with().getSelectCityModule().getSelectCityCache().put(list);
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
