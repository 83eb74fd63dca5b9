/*
 * Carries the result of creating a fine-payment order: the order id, the fine, late and service
 * fees, and the region. It is Serializable, so the whole reply can go through Java serialization.
 */
package com.syratix.carzs.pojo.fkdj;

import java.io.Serializable;

/**
 * 罚款代缴订单创建的回复；fees are decimal strings.
 */
public class TrafficOrderCreateReply implements Serializable {

    /**
     * Primitive, so an unset id reads 0 rather than null.
     */
    private long order_id;
    /**
     * Each fee is a separate field; adding them means parsing the strings first, e.g. "100.00"
     * plus "0.00" plus "5.00" gives 105.00.
     */
    private String fineFee;
    private String delayFee;
    private String serviceFee;
    private String province;
    private String city;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getFineFee() {
        return fineFee;
    }

    public void setFineFee(String fineFee) {
        this.fineFee = fineFee;
    }

    public String getDelayFee() {
        return delayFee;
    }

    public void setDelayFee(String delayFee) {
        this.delayFee = delayFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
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
}
