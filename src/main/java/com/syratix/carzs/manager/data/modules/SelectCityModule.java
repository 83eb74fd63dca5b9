/*
 * Builds the city-list request and pairs it with a SelectCityHandler. Unlike the other modules in
 * this package, it does not extend Module, so callers build and call the response themselves.
 */
package com.syratix.carzs.manager.data.modules;

import com.squareup.okhttp.Request;
import com.syratix.carzs.carhepler.BaseApi;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.data.cache.SelectCityCache;
import com.syratix.carzs.manager.data.cache.SelectCityCacheImpl;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.manager.data.net.handler.SelectCityHandler;

public class SelectCityModule {
    /**
     * Created eagerly with SelectCityCacheImpl and exposed only through the getter, with no setter
     * to replace it.
     */
    private SelectCityCache selectCityCache = new SelectCityCacheImpl();

    public SelectCityCache getSelectCityCache() {
        return selectCityCache;
    }

    public Request.Builder builderSelectCity() {
        Request.Builder builder = OkHttpJsonUtil
                .getInstance().createRequestBuilder(BaseApi.trafficwzcity);
        return builder;
    }

    public Response.Builder requireSelectCity(Request.Builder builder) {
        Response.Builder rspBuilder = new Response.Builder(builder, new SelectCityHandler());
        return rspBuilder;
    }

}
