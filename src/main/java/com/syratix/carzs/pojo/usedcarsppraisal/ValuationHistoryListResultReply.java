/*
 * Holds the valuation history list: one list of ResultValBean rows, each a past valuation with its
 * val_id, title, low and high price, regDate, mile and zone, plus a local flag for the list
 * screen.
 */
package com.syratix.carzs.pojo.usedcarsppraisal;

import java.util.List;

/**
 * 估价历史列表 (valuation/history)
 */
public class ValuationHistoryListResultReply {

    /**
     * Null until set; the setter keeps the given list itself.
     */
    private List<ResultValBean> resultVal;

    public List<ResultValBean> getResultVal() {
        return resultVal;
    }

    public void setResultVal(List<ResultValBean> resultVal) {
        this.resultVal = resultVal;
    }

    /**
     * choosed is the UI delete-mode flag.
     */
    public static class ResultValBean {

        /**
         * The only number in the row, a long, so an id above int range still fits; the other reply
         * values are strings.
         */
        private long val_id;
        private String title;
        private String low_price;
        private String high_price;
        private String regDate;
        private String mile;
        private String zone;
        /**
         * Not one of the reply values: a freshly built bean has it false, and it changes only
         * through setChoosed, so it lasts as long as this bean object does.
         */
        private boolean choosed;

        public long getVal_id() {
            return val_id;
        }

        public void setVal_id(long val_id) {
            this.val_id = val_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLow_price() {
            return low_price;
        }

        public void setLow_price(String low_price) {
            this.low_price = low_price;
        }

        public String getHigh_price() {
            return high_price;
        }

        public void setHigh_price(String high_price) {
            this.high_price = high_price;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getMile() {
            return mile;
        }

        public void setMile(String mile) {
            this.mile = mile;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
