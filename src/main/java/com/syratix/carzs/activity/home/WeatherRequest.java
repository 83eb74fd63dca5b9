package com.syratix.carzs.activity.home;

/**
 * Plain holder for a city name and an alias, each read and set through its own getter and setter.
 */
public class WeatherRequest {
    private String cityname;
    private Long alias;

    public Long getAlias() {
        return alias;
    }

    public String getCityname() {
        return cityname;
    }

    public void setAlias(Long alias) {
        this.alias = alias;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

}
