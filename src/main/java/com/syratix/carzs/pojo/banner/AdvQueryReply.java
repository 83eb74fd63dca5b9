/*
 * Wraps the ad list returned by a query, where each entry pairs an image with a url; it extends
 * HttpReply, so that type's fields travel with the list.
 */
package com.syratix.carzs.pojo.banner;

import com.syratix.carzs.base.net.HttpReply;
import java.io.Serializable;
import java.util.List;

/**
 * 广告查询接口的回复
 */
public class AdvQueryReply extends HttpReply implements Serializable {

    private List<AdvQueryPojo> advs;

    public List<AdvQueryPojo> getAdvs() {
        return advs;
    }

    public void setAdvs(List<AdvQueryPojo> advs) {
        this.advs = advs;
    }

    /**
     * Must stay Serializable itself, because the outer reply is Serializable and a
     * non-serializable list element would make Java serialization of the reply fail.
     */
    public static class AdvQueryPojo implements Serializable {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
