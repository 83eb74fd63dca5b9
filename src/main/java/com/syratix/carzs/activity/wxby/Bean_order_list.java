/*
 * Holds an order list reply: one list of ItemOrder entries shared by several order kinds, so each
 * entry carries fields for all of them. For example, chargeType and worth serve fuel-card top-ups
 * read by Adapter_jyk_item, while vin, brand and itemStatus serve maintenance orders.
 */
package com.syratix.carzs.activity.wxby;

import java.util.List;

/**
 * 订单列表 (order/list)
 */
public class Bean_order_list {

    /**
     * Stays null until set or filled by a parser; Adapter_jyk_item treats a null list as no rows.
     */
    private List<ItemOrder> itemOrders;

    public List<ItemOrder> getItemOrders() {
        return itemOrders;
    }

    public void setItemOrders(List<ItemOrder> itemOrders) {
        this.itemOrders = itemOrders;
    }

    /**
     * status 0 未付款, 1 已付款, 3 取消, 5 已退款, 6 已关闭; chargeType 1 = 中国石化; itemStatus is the report step of a 维保 order.
     */
    public static class ItemOrder {

        private long id;
        /**
         * A plain int, so a reply without status leaves 0, which Adapter_jyk_item shows as 未付款
         * with the 48-hour notice.
         */
        private int status;
        /**
         * Boxed, unlike status, so an order with no report step can be told apart by null rather
         * than 0.
         */
        private Integer itemStatus;
        /**
         * Kept as the reply's text; Adapter_jyk_item prints it after a ￥ sign without formatting.
         */
        private String payment;
        private String date;
        private int num;
        private String carNo;
        private String remark;
        /**
         * Left at 0 when absent, which Adapter_jyk_item labels as 中国石油 because only 1 selects
         * 中国石化.
         */
        private int chargeType;
        /**
         * Shown unchanged in the value column of Adapter_jyk_item.
         */
        private String worth;
        private String vin;
        private String brand;
        private String carDescribe;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Integer getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(Integer itemStatus) {
            this.itemStatus = itemStatus;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getWorth() {
            return worth;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCarDescribe() {
            return carDescribe;
        }

        public void setCarDescribe(String carDescribe) {
            this.carDescribe = carDescribe;
        }
    }
}
