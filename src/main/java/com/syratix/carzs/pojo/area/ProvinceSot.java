/*
 * Pairs a province name with its licence plate abbreviation, as a plain bean with getters and
 * setters and no validation.
 */
package com.syratix.carzs.pojo.area;

public class ProvinceSot {

    /**
     * 省份
     */
    private String province;

    /**
     * 车牌简称
     */
    private String sot;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSot() {
        return sot;
    }

    public void setSot(String sot) {
        this.sot = sot;
    }
}
