/*
 * Holds the city list used for the violation query. Each entry carries ids, a name, initial,
 * spelling, a row type, a selection status and the required lengths of the car code and engine
 * number. Entries implement Cloneable, so a caller can copy one and change the copy's status or
 * type without touching the original.
 */
package com.syratix.carzs.pojo.multiselect;

import java.util.List;

/**
 * 违章查询城市列表 (trafficwz/city)
 */
public class MultiSelectBean {

    /**
     * Null until set; rows of every type share this one list.
     */
    private List<CxyInputConditionsBean> cxyInputConditions;

    public List<CxyInputConditionsBean> getCxyInputConditions() {
        return cxyInputConditions;
    }

    public void setCxyInputConditions(List<CxyInputConditionsBean> cxyInputConditions) {
        this.cxyInputConditions = cxyInputConditions;
    }

    /**
     * type: allcity, slecttitle, locationtitle or selectedcity; status: 0 or 2 (selected). A length of 99 means the whole number.
     */
    public static class CxyInputConditionsBean implements Cloneable {

        private long all_id;
        private long city_id;
        private String all_name;
        private String initial;
        private String spell;
        private String type;
        private int status;
        /**
         * Read alongside car_engine_len; both are plain ints that start at 0 and get no range
         * check here.
         */
        private int car_code_len;
        private int car_engine_len;

        public long getAll_id() {
            return all_id;
        }

        public void setAll_id(long all_id) {
            this.all_id = all_id;
        }

        public long getCity_id() {
            return city_id;
        }

        public void setCity_id(long city_id) {
            this.city_id = city_id;
        }

        public String getAll_name() {
            return all_name;
        }

        public void setAll_name(String all_name) {
            this.all_name = all_name;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCar_code_len() {
            return car_code_len;
        }

        public void setCar_code_len(int car_code_len) {
            this.car_code_len = car_code_len;
        }

        public int getCar_engine_len() {
            return car_engine_len;
        }

        public void setCar_engine_len(int car_engine_len) {
            this.car_engine_len = car_engine_len;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone makes a field-by-field copy, and since every field is a primitive or an
            // immutable String, the copy shares nothing mutable with the source. Implementing
            // Cloneable is what keeps super.clone from throwing, though the signature still
            // declares the exception.
            return super.clone();
        }
    }
}
