/*
 * Holds the brand list from the brand reply: a wrapper with one list of CarBrand, each carrying an
 * id, a name and an initial, all as strings.
 */
package com.syratix.carzs.pojo.usedcarsppraisal;

import java.util.List;

/**
 * 估价品牌列表 (valuation/brand)
 */
public class CarBrandReply {

    /**
     * Null until setCarBrandList is called; the setter keeps the caller's list itself, so later
     * changes to that list show here.
     */
    private List<CarBrand> carBrandList;

    public List<CarBrand> getCarBrandList() {
        return carBrandList;
    }

    public void setCarBrandList(List<CarBrand> carBrandList) {
        this.carBrandList = carBrandList;
    }

    public static class CarBrand {

        private String brand_id;
        private String brand_name;
        private String initial;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }
    }
}
