/*
 * Holds the series list from the series reply: one list of CarSeries rows with a group id, a group
 * name, a series id and a series name.
 */
package com.syratix.carzs.pojo.usedcarsppraisal;

import java.util.List;

/**
 * 估价车系列表 (valuation/series); gid "1" marks a group header row.
 */
public class CarSeriesReply {

    /**
     * Null until setCarSeriesList is called; the setter keeps the given list itself, so changes
     * the caller makes to it later are seen here.
     */
    private List<CarSeries> carSeriesList;

    public List<CarSeries> getCarSeriesList() {
        return carSeriesList;
    }

    public void setCarSeriesList(List<CarSeries> carSeriesList) {
        this.carSeriesList = carSeriesList;
    }

    /**
     * All four values are strings, and any that are never set stay null.
     */
    public static class CarSeries {

        private String gid;
        private String series_group_name;
        private String series_id;
        private String series_name;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getSeries_group_name() {
            return series_group_name;
        }

        public void setSeries_group_name(String series_group_name) {
            this.series_group_name = series_group_name;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }
    }
}
