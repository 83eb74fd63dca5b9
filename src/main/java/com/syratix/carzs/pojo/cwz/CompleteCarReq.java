/*
 * Builds the request body that fills in model and purchase details for cars, as a list of entries
 * each keyed by car_id.
 */
package com.syratix.carzs.pojo.cwz;

import java.util.List;

/**
 * 完善车辆信息的请求 (car/completeCar)
 */
public class CompleteCarReq {

    /**
     * Null until set; even a single car has to be sent as a one-element list.
     */
    private List<CompleteCarPojo> completeCarList;

    public List<CompleteCarPojo> getCompleteCarList() {
        return completeCarList;
    }

    public void setCompleteCarList(List<CompleteCarPojo> completeCarList) {
        this.completeCarList = completeCarList;
    }

    public static class CompleteCarPojo {

        private long car_id;
        /**
         * A String here although CarInfoPojo keeps type_id as a long, so copying from it needs a
         * conversion, e.g. 12 becomes "12"; the same holds for seri_id.
         */
        private String type_id;
        private String type_name;
        private String seri_id;
        private String seri_name;
        private String name;
        /**
         * Sent as given; nothing here checks its format or that it is non-empty.
         */
        private String buy_date;
        private String comment;

        public long getCar_id() {
            return car_id;
        }

        public void setCar_id(long car_id) {
            this.car_id = car_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getSeri_id() {
            return seri_id;
        }

        public void setSeri_id(String seri_id) {
            this.seri_id = seri_id;
        }

        public String getSeri_name() {
            return seri_name;
        }

        public void setSeri_name(String seri_name) {
            this.seri_name = seri_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBuy_date() {
            return buy_date;
        }

        public void setBuy_date(String buy_date) {
            this.buy_date = buy_date;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
