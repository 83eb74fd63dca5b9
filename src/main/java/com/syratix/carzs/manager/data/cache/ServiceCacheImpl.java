/*
 * Keeps the last value passed to each setter in a plain field and returns it from the matching
 * getter. Each getter gives null until its setter runs, and a new set replaces the old value.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.activity.carnews.Response_NewsList;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;

import java.util.List;

public class ServiceCacheImpl implements ServiceCache {

    private Response_NewsList response_newsList;

    @Override
    public void setResponse_NewsList(Response_NewsList response_newsList) {
        // Passing null clears the stored news list, and getResponse_NewsList then returns null.
        this.response_newsList = response_newsList;
    }

    @Override
    public Response_NewsList getResponse_NewsList() {
        return response_newsList;
    }

    private AppVersionReply appVersionReply;

    @Override
    public void setAppVersionReply(AppVersionReply appVersionReply) {
        this.appVersionReply = appVersionReply;
    }

    @Override
    public AppVersionReply getAppVersionReply() {
        return appVersionReply;
    }

    private AdvIndex.WeatherReplyBean weatherReplyBean;

    @Override
    public void setWeatherReplyBean(AdvIndex.WeatherReplyBean weatherReplyBean) {
        this.weatherReplyBean = weatherReplyBean;
    }

    @Override
    public AdvIndex.WeatherReplyBean getWeatherReplyBean() {
        return weatherReplyBean;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getAdvsBeanList.
     */
    private List<AdvIndex.AdvsBean> advsBeanList;


    @Override
    public void setAdvsBeanList(List<AdvIndex.AdvsBean> advsBeanList) {
        this.advsBeanList = advsBeanList;
    }

    @Override
    public List<AdvIndex.AdvsBean> getAdvsBeanList() {
        return advsBeanList;
    }
}
