/*
 * Holds the help-sell brand reply: a single list of brands, each with an id, a display name and
 * the initial that HelpSellBrandCarAdapter groups rows by.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import java.util.List;

/**
 * 帮卖品牌列表 (valuation/che/brand)
 */
public class BrandBean {

    private List<CarBrandListBean> carBrandList;

    public List<CarBrandListBean> getCarBrandList() {
        return carBrandList;
    }

    public void setCarBrandList(List<CarBrandListBean> carBrandList) {
        this.carBrandList = carBrandList;
    }

    public static class CarBrandListBean {

        private int brand_id;
        private String brand_name;
        /**
         * Read as the row's initial: its upper-cased first character picks the section, so the
         * list must arrive sorted by it for each letter header to appear once.
         */
        private String first_num;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getFirst_num() {
            return first_num;
        }

        public void setFirst_num(String first_num) {
            this.first_num = first_num;
        }
    }
}
