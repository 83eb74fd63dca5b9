/*
 * Holds a maintenance report: the car's brand, model, year, VIN, displacement and gearbox, plus a
 * list of service records. Each record has a date, mileage, work content, type and material. Every
 * value is kept as the string the reply carried; nothing here parses or checks it.
 */
package com.syratix.carzs.activity.wxby;

import java.util.List;

/**
 * 维保报告 (jianding/reportInfo); year is yyyyMM.
 */
public class Bean_detail_res {

    private String brand;
    private String model;
    /**
     * Kept as text; a reader that needs the year and the month separately splits it after the
     * fourth character.
     */
    private String year;
    private String vin;
    private String displacement;
    private String gearbox;
    /**
     * Stays null until setReportList runs or a parser fills it, so readers should allow for a
     * report without records.
     */
    private List<ReportListBean> reportList;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    /**
     * One service visit in the report's list.
     */
    public static class ReportListBean {

        private String repairDate;
        /**
         * Text, not a number, so any unit or formatting comes from the reply as it is.
         */
        private String mileage;
        private String content;
        private String type;
        private String material;

        public String getRepairDate() {
            return repairDate;
        }

        public void setRepairDate(String repairDate) {
            this.repairDate = repairDate;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }
    }
}
