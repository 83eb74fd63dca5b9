/*
 * Holds the single policy number string returned once a free policy is created.
 */
package com.syratix.carzs.pojo.insurancecreate;

/**
 * 免费保险投保接口的回复
 */
public class InsuranceCreateReply {

    private String policyNo;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
}
