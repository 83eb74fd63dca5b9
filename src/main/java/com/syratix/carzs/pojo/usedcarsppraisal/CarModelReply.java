/*
 * Holds the model list from the model reply: one list of CarModel rows, each with a group id,
 * model id, name, price, year, gear type and series id.
 */
package com.syratix.carzs.pojo.usedcarsppraisal;

import java.util.List;

/**
 * 估价车型列表 (valuation/model); gid "1" marks a group header row.
 */
public class CarModelReply {

    /**
     * Null until set, so readers must check it before iterating; the setter stores the given list
     * itself, not a copy.
     */
    private List<CarModel> carModelList;

    public List<CarModel> getCarModelList() {
        return carModelList;
    }

    public void setCarModelList(List<CarModel> carModelList) {
        this.carModelList = carModelList;
    }

    /**
     * Every value, price and year included, is kept as a String, so comparing or sorting by price
     * or year needs the caller to parse it first; a field the reply leaves out stays null.
     */
    public static class CarModel {

        private String gid;
        private String model_id;
        private String model_name;
        private String model_price;
        private String model_year;
        private String gear_type;
        private String series_id;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getModel_price() {
            return model_price;
        }

        public void setModel_price(String model_price) {
            this.model_price = model_price;
        }

        public String getModel_year() {
            return model_year;
        }

        public void setModel_year(String model_year) {
            this.model_year = model_year;
        }

        public String getGear_type() {
            return gear_type;
        }

        public void setGear_type(String gear_type) {
            this.gear_type = gear_type;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }
    }
}
