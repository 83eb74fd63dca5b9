/*
 * Holds the help list, where each entry has an id, a title and a uri for its content.
 */
package com.syratix.carzs.pojo.help;

import java.util.List;

/**
 * 使用帮助列表接口的回复
 */
public class HelpReply {

    private List<HelpInfo> helpList;

    public List<HelpInfo> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpInfo> helpList) {
        this.helpList = helpList;
    }

    public static class HelpInfo {

        /**
         * A boxed Long, so an entry without an id reads null rather than 0.
         */
        private Long hid;
        private String title;
        /**
         * Stored as a plain string; nothing here checks that it is a valid uri.
         */
        private String content_uri;

        public Long getHid() {
            return hid;
        }

        public void setHid(Long hid) {
            this.hid = hid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent_uri() {
            return content_uri;
        }

        public void setContent_uri(String content_uri) {
            this.content_uri = content_uri;
        }
    }
}
