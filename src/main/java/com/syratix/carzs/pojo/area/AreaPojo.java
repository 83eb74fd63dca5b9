/*
 * Holds one area record of province, city, plate abbreviation and city code, and is serializable
 * so it can be stored or passed whole; DefaultArea supplies a Shanghai entry.
 */
package com.syratix.carzs.pojo.area;

import java.io.Serializable;

public class AreaPojo implements Serializable {

    /**
     * Fixed so serialized instances keep matching this class across builds while its fields stay
     * the same.
     */
    private static final long serialVersionUID = 2936051494993716971L;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 城市车牌简称
     */
    private String sot;

    /**
     * 城市码
     */
    private String zm;

    /**
     * Builds a new instance on each call, so callers may change the result without affecting later
     * defaults.
     */
    public static AreaPojo DefaultArea() {
        AreaPojo area = new AreaPojo();
        area.province = "上海";
        area.city = "上海";
        area.sot = "沪";
        area.zm = "S";
        return area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSot() {
        return sot;
    }

    public void setSot(String sot) {
        this.sot = sot;
    }

    public String getZm() {
        return zm;
    }

    public void setZm(String zm) {
        this.zm = zm;
    }
}
