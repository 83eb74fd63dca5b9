/*
 * Declares holders for four pieces of server data: a news list, an app version reply, a weather
 * reply and an advert list. Each has a paired setter and getter, so one caller stores the latest
 * result and others read it back.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.activity.carnews.Response_NewsList;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;

import java.util.List;

public interface ServiceCache {

    /**
     * 保存其他
     */
    void setResponse_NewsList(Response_NewsList response_newsList);

    Response_NewsList getResponse_NewsList();

    void setAppVersionReply(AppVersionReply appVersionReply);

    AppVersionReply getAppVersionReply();

    void setWeatherReplyBean(AdvIndex.WeatherReplyBean weatherReplyBean);

    AdvIndex.WeatherReplyBean getWeatherReplyBean();

    void setAdvsBeanList(List<AdvIndex.AdvsBean> advsBeanList);

    List<AdvIndex.AdvsBean> getAdvsBeanList();
}
