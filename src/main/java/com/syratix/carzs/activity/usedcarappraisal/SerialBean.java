/*
 * Holds the help-sell series reply: one list of series, each naming its brand by brand_id, plus
 * its own series_id, a display name and the initial HelpSellBrandSerialAdapter groups rows by.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import java.util.List;

/**
 * 帮卖车系列表 (valuation/che/series)
 */
public class SerialBean {

    private List<CarSeriesListBean> carSeriesList;

    public List<CarSeriesListBean> getCarSeriesList() {
        return carSeriesList;
    }

    public void setCarSeriesList(List<CarSeriesListBean> carSeriesList) {
        this.carSeriesList = carSeriesList;
    }

    public static class CarSeriesListBean {

        /**
         * Ties the series to the brand_id of a BrandBean.CarBrandListBean.
         */
        private int brand_id;
        private int series_id;
        private String series_name;
        /**
         * Upper-cased, it becomes the letter header above the first series of each initial, so
         * rows are expected to be sorted by it.
         */
        private String first_num;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public int getSeries_id() {
            return series_id;
        }

        public void setSeries_id(int series_id) {
            this.series_id = series_id;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public String getFirst_num() {
            return first_num;
        }

        public void setFirst_num(String first_num) {
            this.first_num = first_num;
        }
    }
}
