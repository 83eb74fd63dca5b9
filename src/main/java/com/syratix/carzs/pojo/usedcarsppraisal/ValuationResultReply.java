/*
 * Holds one valuation result as a wrapper around a single ResultValBean: the car's title, regDate,
 * mile and zone plus eight price figures, all as strings.
 */
package com.syratix.carzs.pojo.usedcarsppraisal;

import java.io.Serializable;

/**
 * 估价结果 (valuation/valuation, valuation/historyDetail); prices in 万元.
 */
public class ValuationResultReply {

    /**
     * Null until setResultVal is called; readers must check it before reading any price.
     */
    private ResultValBean resultVal;

    public ResultValBean getResultVal() {
        return resultVal;
    }

    public void setResultVal(ResultValBean resultVal) {
        this.resultVal = resultVal;
    }

    /**
     * Only the inner bean is Serializable, so it can go alone into a Bundle or Intent extra while
     * the wrapper cannot be serialized; with no serialVersionUID declared, the id is computed from
     * the class shape, so adding or removing a field stops data saved earlier from being read
     * back.
     */
    public static class ResultValBean implements Serializable {

        private String title;
        private String regDate;
        private String mile;
        private String zone;
        /**
         * The price fields get no parsing here; turning one into a number, for example with
         * Double.parseDouble, throws NumberFormatException on an empty or non-numeric value and
         * NullPointerException when it is null.
         */
        private String dealer_buy_price;
        private String individual_price;
        private String dealer_price;
        private String low_price;
        private String good_price;
        private String high_price;
        private String price;
        private String eval_price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getDealer_buy_price() {
            return dealer_buy_price;
        }

        public void setDealer_buy_price(String dealer_buy_price) {
            this.dealer_buy_price = dealer_buy_price;
        }

        public String getIndividual_price() {
            return individual_price;
        }

        public void setIndividual_price(String individual_price) {
            this.individual_price = individual_price;
        }

        public String getDealer_price() {
            return dealer_price;
        }

        public void setDealer_price(String dealer_price) {
            this.dealer_price = dealer_price;
        }

        public String getLow_price() {
            return low_price;
        }

        public void setLow_price(String low_price) {
            this.low_price = low_price;
        }

        public String getGood_price() {
            return good_price;
        }

        public void setGood_price(String good_price) {
            this.good_price = good_price;
        }

        public String getHigh_price() {
            return high_price;
        }

        public void setHigh_price(String high_price) {
            this.high_price = high_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getEval_price() {
            return eval_price;
        }

        public void setEval_price(String eval_price) {
            this.eval_price = eval_price;
        }
    }
}
