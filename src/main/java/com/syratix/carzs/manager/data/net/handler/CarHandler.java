/*
 * On a reply with both codes zero, parses the body with fastjson as CarQueryReply and, when it
 * holds at least one car, stores the cars in the DataLayer car module and then calls refTime on
 * it.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarQueryReply;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class CarHandler extends BusHandler{
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if(isDouSessus()){
            CarQueryReply carQueryReply= JSON.parseObject(jsonSrc, CarQueryReply.class);
            if(carQueryReply!=null&&carQueryReply.getCars()!=null&&carQueryReply.getCars().size()>0) {
                DataLayer.with().getCar().put(carQueryReply.getCars());
                // Called only after a non-empty put.
                DataLayer.with().getCar().refTime();
            }
        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
