/*
 * Holds a list of coupon records, each a plain bean of text and number fields that the accessors
 * set and return with no checks or conversion. No member calls another, and the list is kept and
 * handed back as the same object the caller supplied.
 */
package com.syratix.carzs.pojo.card;

import java.util.List;

public class CouponListReply {
    /**
     * Null until setCouponPojoList is called, so the getter can return null.
     */
    private List<CouponPojo> couponPojoList;

    public List<CouponPojo> getCouponPojoList() {
        return couponPojoList;
    }

    public void setCouponPojoList(List<CouponPojo> couponPojoList) {
        this.couponPojoList = couponPojoList;
    }

    /**
     * Static nested class, so instances can be created without an enclosing CouponListReply.
     */
    public static class CouponPojo {

        private long couponId;

        private String couponThemeName;
        /**
         * Start and end times are kept as unparsed strings, so any format check or date comparison
         * is left to the caller.
         */
        private String startTime;
        private String endTime;
        /**
         * Balance is held as text, so any arithmetic on it needs parsing first.
         */
        private String balance;
        /**
         * Status and type are raw ints with no named values in this class, and both read as 0 if
         * never set.
         */
        private int status;
        private String useDesc;
        private String couponCode;
        private int type;

        public long getCouponId() {
            return couponId;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public String getCouponThemeName() {
            return couponThemeName;
        }

        public void setCouponThemeName(String couponThemeName) {
            this.couponThemeName = couponThemeName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUseDesc() {
            return useDesc;
        }

        public void setUseDesc(String useDesc) {
            this.useDesc = useDesc;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
