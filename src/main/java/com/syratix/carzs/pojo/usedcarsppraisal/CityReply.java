/*
 * Holds the city list from the city reply as CityListBean rows of a name and an initial, both
 * strings.
 */
package com.syratix.carzs.pojo.usedcarsppraisal;

import java.util.List;

/**
 * 估价城市列表 (valuation/city)
 */
public class CityReply {

    /**
     * Null until set; the setter stores the caller's list itself rather than a copy.
     */
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityListBean {

        private String city_name;
        private String initial;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }
    }
}
