/*
 * Serializable order summary whose fee and count getters return "0" for missing values. This lets
 * getOrderFee add the fine fee and the service fee exactly with BigDecimal.
 */
package com.syratix.carzs.pojo.cwz;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CarOrderReply implements Serializable {
    private static final long serialVersionUID = 6896512069634334600L;
    private String fineFee;
    private String serviceFee;
    private String carNo;
    private Long   car_id;
    private String num;
    private Long    order_id;
    private Long mobile;
    private List<String> nos;



    public Long getCar_id() {
        return car_id;
    }

    public void setCar_id(Long car_id) {
        this.car_id = car_id;
    }

    public List<String> getNos() {
        return nos;
    }

    public void setNos(List<String> nos) {
        this.nos = nos;
    }

    /**
     * Reads both fees through their getters, so a null fee counts as "0"; for example, "200" and
     * "10.50" give "210.50". A non-numeric string makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public String getOrderFee() {
        return new BigDecimal(getFineFee()).add(new BigDecimal(getServiceFee())).toString();
    }

    /**
     * Returning "0" instead of null keeps the BigDecimal constructor in getOrderFee from failing
     * on an unset fee.
     */
    public String getFineFee() {
        return fineFee == null ? "0" : fineFee;
    }

    public void setFineFee(String fineFee) {
        this.fineFee = fineFee;
    }

    public String getServiceFee() {
        return serviceFee == null ? "0" : serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * Uses the same null-to-"0" default as the fees, though num takes no part in getOrderFee.
     */
    public String getNum() {
        return num == null ? "0" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }
}
