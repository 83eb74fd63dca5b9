/*
 * Holds an account details reply: the account and result fields, the server time, and a list of
 * per-entry records. Both classes only store and return values, and the nested record is the
 * element type that AccountDetailsAdapter shows as rows.
 */
package com.syratix.carzs.activity.accountdetails;

import java.util.List;

public class UserAccountDetailBean {

    private String account;
    private int resultCode;
    private long serverTime;
    private int replyCode;
    /**
     * Each element is one record. The list stays null until it is set.
     */
    private List<UserAccountDetailPojo> accountDetailPojoList;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(int replyCode) {
        this.replyCode = replyCode;
    }

    public List<UserAccountDetailPojo> getAccountDetailPojoList() {
        return accountDetailPojoList;
    }

    public void setAccountDetailPojoList(List<UserAccountDetailPojo> accountDetailPojoList) {
        this.accountDetailPojoList = accountDetailPojoList;
    }

    public static class UserAccountDetailPojo {

        /**
         * The adapter reads this as 0, 1 or 2 to pick the row label. An unset value is 0, which
         * shows the recharge label.
         */
        private int accountType;
        /**
         * When Tool.isEmpty reports this as empty, the adapter hides the description view.
         */
        private String bussinessDes;
        /**
         * Kept as text and shown with a unit suffix. It is never parsed as a number here.
         */
        private String operationAccount;
        private String date;

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getBussinessDes() {
            return bussinessDes;
        }

        public void setBussinessDes(String bussinessDes) {
            this.bussinessDes = bussinessDes;
        }

        public String getOperationAccount() {
            return operationAccount;
        }

        public void setOperationAccount(String operationAccount) {
            this.operationAccount = operationAccount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
