/*
 * Data holder for two string fields exposed through bean getters and setters, so a JSON binder can
 * fill them by property name.
 */
package com.syratix.carzs.activity.cwz;

public class WzOrderConditionReply {
	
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
