/*
 * Holds a province's fuel prices for four grades and the list of fuel-card products on sale, each
 * with an id, card type, face value, selling price and discount rate.
 */
package com.syratix.carzs.pojo.oilcard;

import java.util.List;

/**
 * 加油卡商品接口的回复: prices of the province and the card products (chargeType 1 = 中国石化, 2 = 中国石油).
 */
public class OilCardReply {

    /**
     * Prices are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String b0;
    private String b90;
    private String b93;
    private String b97;
    private List<OilCard> oilCardList;

    public String getB0() {
        return b0;
    }

    public void setB0(String b0) {
        this.b0 = b0;
    }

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

    public List<OilCard> getOilCardList() {
        return oilCardList;
    }

    public void setOilCardList(List<OilCard> oilCardList) {
        this.oilCardList = oilCardList;
    }

    /**
     * discount_rate is shown as 特享<rate>折 when not empty.
     */
    public static class OilCard {

        private long id;
        /**
         * An int that starts at 0, a value that matches neither card type named above, so an unset
         * entry belongs to no type.
         */
        private int chargeType;
        /**
         * worth and price are separate strings; nothing here computes one from the other or from
         * discount_rate.
         */
        private String worth;
        private String price;
        private String discount_rate;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getWorth() {
            return worth;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(String discount_rate) {
            this.discount_rate = discount_rate;
        }
    }
}
