/*
 * Builds requests for the news list, the app version check, weather and banners, each paired with
 * its handler in a Response.Builder. Cached replies live in a ServiceCacheImpl that every
 * ServiceCache method forwards to. checkedAppInfo and checkedBanner inspect that cache to set how
 * requireCarInfo and requireBanner behave. onDestroy clears the version, banner and weather
 * replies but keeps the news list. A boolean preference under FIELD_V22_ALERT is read by
 * isAlert4v22 and set by setAlert4v22.
 */
package com.syratix.carzs.manager.data.modules;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.syratix.carzs.activity.carnews.Response_NewsList;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.carhepler.BaseApi;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.data.cache.ServiceCache;
import com.syratix.carzs.manager.data.cache.ServiceCacheImpl;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.manager.data.net.handler.BannerHandler;
import com.syratix.carzs.manager.data.net.handler.CarInfoHandler;
import com.syratix.carzs.manager.data.net.handler.VersionHandler;
import com.syratix.carzs.manager.data.net.handler.WeatherHandler;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceModule extends Module implements ServiceCache {
    /**
     * Preference key; setAlert4v22 only ever writes true, and nothing in this class clears it.
     */
    public static final String FIELD_V22_ALERT = "field_v22_alert";

    private ServiceCache serviceCache = null;

    public ServiceModule() {
        // The cache exists from construction, so the forwarding methods below never see a null
        // serviceCache.
        serviceCache = new ServiceCacheImpl();
    }

    public boolean isAlert4v22() {
        return PreferenceApp.getInstance().booleanValue(FIELD_V22_ALERT);
    }

    public void setAlert4v22() {
        PreferenceApp.getInstance().setBooleanValue(FIELD_V22_ALERT, true);
    }

    /**
     * 车界面向请求builder
     */
    public Request.Builder builderCarInfoReq() {
        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 10 and sent as a string.
        map.put("pagesize", "10");

        Request.Builder builder = OkHttpJsonUtil
                .getInstance().createRequestBuilder(BaseApi.getNewsList);
        builder.post(OkHttpJsonUtil.getInstance().addRequestBody(JSON.toJSONString(map)));

        return builder;
    }

    /**
     * 汽车界面内存数据管理
     */
    public Response.Builder builderCarInfoRsp() {
        Response.Builder builder = new Response.Builder(
                builderCarInfoReq(), new CarInfoHandler());
        return builder;
    }

    /**
     * 车界面内存数据更新
     */
    public String requireCarInfo(Response.Builder builderRsp) {
        // doLocal(true) is enabled only when cached news exists. call() runs in every case, so a
        // network request is always made.
        Response response = builderRsp.build();
        if (checkedAppInfo()) {
            response.doLocal(true);
        }
        response.call();
        return response.getUid();
    }

    /**
     * 是否存在汽车界面数据
     */
    public boolean checkedAppInfo() {
        // True only when a reply exists, its data list is non-null and it holds at least one item.
        Response_NewsList response_newsList = getResponse_NewsList();
        if (response_newsList != null &&
                response_newsList.getData() != null &&
                response_newsList.getData().size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /*-------------------------------------- 版本 ------------------------------------------------*/
    /**
     * APP Version Request.
     */
    public Request.Builder builderVerReq() {
        Map<String, String> map = new HashMap<>();
        // The installed version code from SystemUtils is sent as a string under "versionCode".
        int code = SystemUtils.getAppVersionCode();
        map.put("versionCode", String.valueOf(code));

        Request.Builder builder = OkHttpJsonUtil
                .getInstance().createRequestBuilder(BaseApi.version);
        builder.post(OkHttpJsonUtil.getInstance().addRequestBody(JSON.toJSONString(map)));

        return builder;
    }

    /**
     * APP Version Response.
     */
    public Response.Builder builderVersionRsp() {
        Response.Builder builder = new Response.Builder(
                builderVerReq(), new VersionHandler());
        return builder;
    }


    /*-------------------------------------- 天气 ------------------------------------------------*/
    /**
     * JSON Request of weather
     * {
     * "province" : "",
     * "weatherRequest" : {
     * "alias" : "",
     * "cityname" : "",
     * },
     * }
     */
    public Request.Builder builderWeatherReq() {
        // Province and city come from the current account state.
        String alias = AccountEntity.entity().getCurrentProvince();
        String city = AccountEntity.entity().getCurrentCity();
        return builderWeatherReq(alias, city);
    }

    public Request.Builder builderWeatherReq(String alias, String city) {
        PreferenceApp app = PreferenceApp.getInstance();
        // The alias inside weatherRequest comes from the "alias" preference, while the parameter
        // named alias ends up as the top-level "province".
        String m_alias = app.stringValue("alias");

        Map<String, Object> mp = new HashMap<>();
        Map<String, Object> so = new HashMap<>();
        so.put("alias", m_alias);
        so.put("cityname", city);
        mp.put("province", alias);
        mp.put("weatherRequest", so);

        Request.Builder builder = OkHttpJsonUtil
                .getInstance().createRequestBuilder(BaseApi.weather);
        builder.post(OkHttpJsonUtil.getInstance().addRequestBody(JSON.toJSONString(mp)));

        return builder;
    }

    /**
     * 天气构建接收逻辑
     */
    public Response.Builder builderWeatherRsp(Request.Builder req) {
        Response.Builder builder = new Response.Builder(req, new WeatherHandler());
        return builder;
    }

    public Response.Builder builderWeatherRsp() {
        // Uses the account's current province and city through builderWeatherReq().
        return builderWeatherRsp(builderWeatherReq());
    }

    /*-------------------------------------- 广告 ------------------------------------------------*/
    /**
     * Banner Request.
     */
    public Request.Builder builderBannerReq() {
        // Same body as the version request, but posted to the banner endpoint.
        Map<String, String> map = new HashMap<>();
        int code = SystemUtils.getAppVersionCode();
        map.put("versionCode", String.valueOf(code));

        Request.Builder builder = OkHttpJsonUtil
                .getInstance().createRequestBuilder(BaseApi.banner);
        builder.post(OkHttpJsonUtil.getInstance().addRequestBody(JSON.toJSONString(map)));

        return builder;
    }

    public Response.Builder builderBannerRsp() {
        Response.Builder builder = new Response.Builder(
                builderBannerReq(), new BannerHandler());
        return builder;
    }

    public String requireBanner(Response.Builder builder) {
        Response response = builder.build();
        // The local path is always enabled. The network call runs only when no banners are cached,
        // so cached banners are not refetched until onDestroy clears them.
        response.doLocal(true);
        if (!checkedBanner()) {
            response.call();
        }
        return response.getUid();
    }

    public boolean checkedBanner() {
        List<AdvIndex.AdvsBean> list = getAdvsBeanList();
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDidLoad() {

    }

    @Override
    public void onDestroy() {
        // The news list is not cleared here and survives destroy.
        setAppVersionReply(null);
        setAdvsBeanList(null);
        setWeatherReplyBean(null);
    }

    @Override
    public void setResponse_NewsList(Response_NewsList response_newsList) {
        serviceCache.setResponse_NewsList(response_newsList);
    }

    @Override
    public Response_NewsList getResponse_NewsList() {
        return serviceCache.getResponse_NewsList();
    }

    @Override
    public void setAppVersionReply(AppVersionReply _appVersionReply) {
        serviceCache.setAppVersionReply(_appVersionReply);
    }

    @Override
    public AppVersionReply getAppVersionReply() {
        return serviceCache.getAppVersionReply();
    }

    @Override
    public void setWeatherReplyBean(AdvIndex.WeatherReplyBean _replyWeatherBean) {
        serviceCache.setWeatherReplyBean(_replyWeatherBean);
    }

    @Override
    public AdvIndex.WeatherReplyBean getWeatherReplyBean() {
        return serviceCache.getWeatherReplyBean();
    }

    @Override
    public void setAdvsBeanList(List<AdvIndex.AdvsBean> beanList) {
        serviceCache.setAdvsBeanList(beanList);
    }

    @Override
    public List<AdvIndex.AdvsBean> getAdvsBeanList() {
        return serviceCache.getAdvsBeanList();
    }
}
