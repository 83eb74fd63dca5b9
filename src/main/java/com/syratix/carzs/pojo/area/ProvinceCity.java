/*
 * Pairs a province with a city and an initial: three plain strings with accessors and no checks,
 * so any of them may be null or empty.
 */
package com.syratix.carzs.pojo.area;

/**
 * 省市
 */
public class ProvinceCity {

    private String province;
    private String city;
    /**
     * Stored as given; nothing here derives it from the city or province name.
     */
    private String initial;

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

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
