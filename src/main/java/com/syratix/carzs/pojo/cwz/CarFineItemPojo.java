/*
 * Describes one fine with text fields plus a boxed can_pay flag and a boxed stats code, from which
 * the predicates derive payment state. canPay is true only for can_pay 1; payOk, payFail and noPay
 * test stats for 0, 1 and null; needPay and oldPay combine these. isGroupFirst, isChoosed,
 * orderCount and allFeeMoney are separate mutable values that no predicate reads.
 */
package com.syratix.carzs.pojo.cwz;

/**
 * 车辆账单
 */

public class CarFineItemPojo {

    private static final long serialVersionUID = 3103908297331340439L;

    private String fine_time;

    private String fine_location;

    private String fine_detail;

    private String fine_deduct_points;

    private String fine_fee;

    /**
     * Boxed, so it may be null; canPay treats null the same as any value other than 1.
     */
    private Integer can_pay; // 是否可缴费

    private String fine_city;  //城市

    private String can_pay_msg;  //不可缴款车辆

    private String delay_fee;

    private String unique;

    private String service_fee; // 服务费

    /**
     * Null makes noPay true, 0 makes payOk true and 1 makes payFail true; any other value
     * satisfies none of them.
     */
    private Integer stats;  //缴款状态

    private boolean isGroupFirst = false;

    private boolean isChoosed = false;

    private int orderCount = 0;

    /**
     * Starts as the string "0" rather than null.
     */
    private String allFeeMoney="0";

    public String getDelay_fee() {
        return delay_fee;
    }

    public void setDelay_fee(String delay_fee) {
        this.delay_fee = delay_fee;
    }

    public Integer getStats() {
        return stats;
    }

    public void setStats(Integer stats) {
        this.stats = stats;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Null-checks before unboxing, so a missing can_pay gives false instead of a
     * NullPointerException.
     */
    public boolean canPay() {
        return can_pay != null && can_pay.intValue() == 1;
    }

    /**
     * True in two cases: stats is 1, whatever the other fields hold; or stats is null, fine_fee is
     * non-null and can_pay is 1. For example, can_pay 1, fine_fee "200" and stats null give true,
     * while the same item with stats 0 gives false. The stats == 1 test runs only after the null
     * check, so unboxing cannot throw.
     */
    public boolean needPay(){
       return ( fine_fee != null && !payOk() && canPay() && stats == null)
                ||(stats != null && (stats == 1));
    }
    /**
     * True only when can_pay is 1 and stats is 0.
     */
    public boolean oldPay(){
        return canPay() && payOk();
    }

    public String getAllFeeMoney() {
        return allFeeMoney;
    }

    public void setAllFeeMoney(String allFeeMoney) {
        this.allFeeMoney = allFeeMoney;
    }

    public boolean payOk() {
        return stats != null && stats.intValue() == 0;
    }

    public boolean noPay() {
        return stats == null;
    }

    public boolean payFail() {
        return stats != null && stats.intValue() == 1;
    }

    public String getFine_time() {
        return fine_time;
    }

    public void setFine_time(String fine_time) {
        this.fine_time = fine_time;
    }

    public String getFine_location() {
        return fine_location;
    }

    public void setFine_location(String fine_location) {
        this.fine_location = fine_location;
    }

    public String getFine_detail() {
        return fine_detail;
    }

    public void setFine_detail(String fine_detail) {
        this.fine_detail = fine_detail;
    }

    public String getFine_deduct_points() {
        return fine_deduct_points;
    }

    public void setFine_deduct_points(String fine_deduct_points) {
        this.fine_deduct_points = fine_deduct_points;
    }

    public String getFine_fee() {
        return fine_fee;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setFine_fee(String fine_fee) {
        this.fine_fee = fine_fee;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public Integer getCan_pay() {
        return can_pay;
    }

    public void setCan_pay(Integer can_pay) {
        this.can_pay = can_pay;
    }

    public String getFine_city() {
        return fine_city;
    }

    public void setFine_city(String fine_city) {
        this.fine_city = fine_city;
    }

    /**
     * Substitutes an empty string for null, so callers can show the message without a null check.
     */
    public String getCan_pay_msg() {
        return can_pay_msg == null ? "" : can_pay_msg;
    }

    public void setCan_pay_msg(String can_pay_msg) {
        this.can_pay_msg = can_pay_msg;
    }

}
