/*
 * Holds the insurer names as a list of plain strings, null until the setter runs.
 */
package com.syratix.carzs.pojo.cxjsq;

import java.util.List;

/**
 * 保险公司列表接口的回复
 */
public class InsuranceReply {

    private List<String> insuranceList;

    public List<String> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<String> insuranceList) {
        this.insuranceList = insuranceList;
    }
}
