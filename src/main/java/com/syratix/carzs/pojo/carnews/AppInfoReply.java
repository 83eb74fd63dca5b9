/*
 * Carries a list of article entries returned by the server, each with an id, author, title,
 * images, content uri, like count and publish date; it extends HttpReply, so that type's fields
 * travel with the list.
 */
package com.syratix.carzs.pojo.carnews;

import com.syratix.carzs.base.net.HttpReply;
import java.util.List;

/**
 * 软文列表接口的回复
 */
public class AppInfoReply extends HttpReply {

    private List<AppInfo> appInfoList;

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    /**
     * pub_date is yyyyMMdd...; imgs is a comma-separated list.
     */
    public static class AppInfo {

        /**
         * A boxed Long, like pub_date, so it stays null until set, while zanCount, an int, starts
         * at 0.
         */
        private Long nid;
        private String author;
        private String title;
        private String imgs;
        private String content_uri;
        private int zanCount;
        /**
         * Held as a Long rather than text, so its digits have to be turned into a string before
         * any date parsing.
         */
        private Long pub_date;

        public Long getNid() {
            return nid;
        }

        public void setNid(Long nid) {
            this.nid = nid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getContent_uri() {
            return content_uri;
        }

        public void setContent_uri(String content_uri) {
            this.content_uri = content_uri;
        }

        public int getZanCount() {
            return zanCount;
        }

        public void setZanCount(int zanCount) {
            this.zanCount = zanCount;
        }

        public Long getPub_date() {
            return pub_date;
        }

        public void setPub_date(Long pub_date) {
            this.pub_date = pub_date;
        }
    }
}
