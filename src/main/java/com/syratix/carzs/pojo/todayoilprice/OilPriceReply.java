/*
 * Carries today's fuel prices as a list with one entry per city; it extends HttpReply, so that
 * type's fields come with the list.
 */
package com.syratix.carzs.pojo.todayoilprice;

import com.syratix.carzs.base.net.HttpReply;
import java.io.Serializable;
import java.util.List;

/**
 * 今日油价接口的回复
 */
public class OilPriceReply extends HttpReply {

    private List<OilPrice> oilPriceList;

    public List<OilPrice> getOilPriceList() {
        return oilPriceList;
    }

    public void setOilPriceList(List<OilPrice> oilPriceList) {
        this.oilPriceList = oilPriceList;
    }

    /**
     * Serializable on its own although the outer reply is not, so a single city's prices can go
     * through Java serialization apart from the reply.
     */
    public static class OilPrice implements Serializable {

        private String city;
        /**
         * Each grade's price is a string, so a missing grade can be null or empty rather than 0.
         */
        private String b90;
        private String b93;
        private String b97;
        private String b0;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getB0() {
            return b0;
        }

        public void setB0(String b0) {
            this.b0 = b0;
        }
    }
}
