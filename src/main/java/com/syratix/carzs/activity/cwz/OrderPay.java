/*
 * Bean for the order payment reply. account is kept as a String, and couponPojoList holds one
 * CouponPojo per coupon, with an id, a numeric type, a theme name, a balance string and a usage
 * description.
 */
package com.syratix.carzs.activity.cwz;

import java.util.List;

/**
 * 订单支付信息 (order/pay): usable coupons and the account balance.
 */
public class OrderPay {

    /**
     * A String rather than a number, so any arithmetic on it must parse it first.
     */
    private String account;
    private List<CouponPojo> couponPojoList;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<CouponPojo> getCouponPojoList() {
        return couponPojoList;
    }

    public void setCouponPojoList(List<CouponPojo> couponPojoList) {
        this.couponPojoList = couponPojoList;
    }

    /**
     * click is the UI selection flag.
     */
    public static class CouponPojo {

        /**
         * A primitive long, so an unset id reads as 0 rather than null.
         */
        private long couponId;
        private int type;
        private String couponThemeName;
        private String balance;
        private String useDesc;
        /**
         * Defaults to false, so a newly built coupon starts unselected until setClick(true) is
         * called.
         */
        private boolean click;

        public long getCouponId() {
            return couponId;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCouponThemeName() {
            return couponThemeName;
        }

        public void setCouponThemeName(String couponThemeName) {
            this.couponThemeName = couponThemeName;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getUseDesc() {
            return useDesc;
        }

        public void setUseDesc(String useDesc) {
            this.useDesc = useDesc;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
