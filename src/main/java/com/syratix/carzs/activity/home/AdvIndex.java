/*
 * Bean for the home screen reply, grouping three independent parts: a list of banners, a weather
 * block with a nested id object and an xxweihao integer list, and a block of oil prices. Each part
 * is its own nested static class with getters and setters named after its fields. A part that is
 * never set stays null, so readers must check each part on its own.
 */
package com.syratix.carzs.activity.home;

import java.util.List;

/**
 * 首页广告、天气和油价 (adv/index, adv/query)
 */
public class AdvIndex {

    private List<AdvsBean> advs;
    private WeatherReplyBean weatherReply;
    private OilPriceBean oilPrice;

    public List<AdvsBean> getAdvs() {
        return advs;
    }

    public void setAdvs(List<AdvsBean> advs) {
        this.advs = advs;
    }

    public WeatherReplyBean getWeatherReply() {
        return weatherReply;
    }

    public void setWeatherReply(WeatherReplyBean weatherReply) {
        this.weatherReply = weatherReply;
    }

    public OilPriceBean getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(OilPriceBean oilPrice) {
        this.oilPrice = oilPrice;
    }

    /**
     * A local banner has id 0 and a drawable id in sort.
     */
    public static class AdvsBean {

        /**
         * A boxed Long, so it may be null where the int fields default to 0; comparing it with 0
         * needs a null check or equals.
         */
        private Long id;
        /**
         * An int, so an absent value reads as 0.
         */
        private int sort;
        private String image;
        private String url;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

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

    public static class WeatherReplyBean {

        private WeatherIdBean weatherId;
        private String weather;
        private String temperature;
        /**
         * temperature and temp are separate strings; nothing here relates one to the other.
         */
        private String temp;
        private String washIndex;
        /**
         * Kept as an int rather than a boolean, and 0 when unset.
         */
        private int isxianxing;
        /**
         * Boxed Integer entries, so an element can be null, and unboxing a null element throws.
         */
        private List<Integer> xxweihao;

        public WeatherIdBean getWeatherId() {
            return weatherId;
        }

        public void setWeatherId(WeatherIdBean weatherId) {
            this.weatherId = weatherId;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getWashIndex() {
            return washIndex;
        }

        public void setWashIndex(String washIndex) {
            this.washIndex = washIndex;
        }

        public int getIsxianxing() {
            return isxianxing;
        }

        public void setIsxianxing(int isxianxing) {
            this.isxianxing = isxianxing;
        }

        public List<Integer> getXxweihao() {
            return xxweihao;
        }

        public void setXxweihao(List<Integer> xxweihao) {
            this.xxweihao = xxweihao;
        }

        public static class WeatherIdBean {

            /**
             * The only field of the nested id object, held as a String.
             */
            private String fa;

            public String getFa() {
                return fa;
            }

            public void setFa(String fa) {
                this.fa = fa;
            }
        }
    }

    public static class OilPriceBean {

        /**
         * All four prices are Strings, so any sum or comparison must parse them first; an unset
         * price is null.
         */
        private String b90;
        private String b93;
        private String b97;
        private String b0;

        public String getB90() {
            return b90;
        }

        public void setB90(String b90) {
            this.b90 = b90;
        }

        public String getB93() {
            return b93;
        }

        public void setB93(String b93) {
            this.b93 = b93;
        }

        public String getB97() {
            return b97;
        }

        public void setB97(String b97) {
            this.b97 = b97;
        }

        public String getB0() {
            return b0;
        }

        public void setB0(String b0) {
            this.b0 = b0;
        }
    }
}
