/*
 * Bean for the news list reply: data holds one DataEntity per article row. Each entry carries its
 * ids, texts and counters, a cover string, a list of image strings and a list of tag entries that
 * hold only a name. Fields follow bean naming, so a mapper that reads bean properties takes each
 * key from its field name, detail_url with its underscore included.
 */
package com.syratix.carzs.activity.carnews;

import java.util.List;

/**
 * 资讯列表 (usedcar/app/infoList); type 0 one image, 1 many images, 2 video.
 */
public class Response_NewsList {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private int id;
        /**
         * An int, so a missing type reads as 0, the same as the one-image case.
         */
        private int type;
        private String title;
        private String resource;
        /**
         * Kept as the text received; nothing here parses it into a date.
         */
        private String addTime;
        private int clicktimes;
        private String cover;
        private String detail_url;
        /**
         * A separate list from cover, so one row can hold a single cover string and several image
         * strings at once.
         */
        private List<String> imgList;
        /**
         * Each tag entry holds only a tag name.
         */
        private List<CarTagListEntity> carTagList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getClicktimes() {
            return clicktimes;
        }

        public void setClicktimes(int clicktimes) {
            this.clicktimes = clicktimes;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public List<CarTagListEntity> getCarTagList() {
            return carTagList;
        }

        public void setCarTagList(List<CarTagListEntity> carTagList) {
            this.carTagList = carTagList;
        }

        public static class CarTagListEntity {

            private String tagName;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
