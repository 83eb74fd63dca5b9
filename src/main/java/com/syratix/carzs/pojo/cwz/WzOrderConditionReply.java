/*
 * Carries driving_license and major_violation as plain strings through accessors with no checks;
 * both stay null until set.
 */
package com.syratix.carzs.pojo.cwz;

public class WzOrderConditionReply{

    private static final long serialVersionUID = -9122677568669986398L;

    private String driving_license;
    private String major_violation;

    public String getDriving_license() {
        return driving_license;
    }

    public void setDriving_license(String driving_license) {
        this.driving_license = driving_license;
    }

    public String getMajor_violation() {
        return major_violation;
    }

    public void setMajor_violation(String major_violation) {
        this.major_violation = major_violation;
    }
}
