/*
 * Carries one weather reply: a coded condition, text and temperature fields, a wash index and two
 * restriction values. It extends HttpReply and is Serializable, so its nested WeatherId has to be
 * serializable as well.
 */
package com.syratix.carzs.pojo.main;

import com.syratix.carzs.base.net.HttpReply;
import java.io.Serializable;
import java.util.List;

/**
 * 天气接口的回复
 */
public class WeatherReply extends HttpReply implements Serializable {

    private WeatherId weatherId;
    private String weather;
    private String temperature;
    private String temp;
    private String washIndex;
    /**
     * Boxed, so it may be null; unboxing it to an int while null throws NullPointerException.
     */
    private Integer isxianxing;
    /**
     * A list of Integer values held as given, or null until set.
     */
    private List<Integer> xxweihao;

    public WeatherId getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(WeatherId weatherId) {
        this.weatherId = weatherId;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWashIndex() {
        return washIndex;
    }

    public void setWashIndex(String washIndex) {
        this.washIndex = washIndex;
    }

    public Integer getIsxianxing() {
        return isxianxing;
    }

    public void setIsxianxing(Integer isxianxing) {
        this.isxianxing = isxianxing;
    }

    public List<Integer> getXxweihao() {
        return xxweihao;
    }

    public void setXxweihao(List<Integer> xxweihao) {
        this.xxweihao = xxweihao;
    }

    /**
     * fa: weather code "00".."53".
     */
    public static class WeatherId implements Serializable {

        /**
         * A string, so a code with a leading zero keeps both digits instead of losing the zero as
         * an int would.
         */
        private String fa;

        public String getFa() {
            return fa;
        }

        public void setFa(String fa) {
            this.fa = fa;
        }
    }
}
