/*
 * Holds a user's summary counts, shown together: cars, oil cards, services waiting to be used,
 * violations, valuations and coupons, plus total assets. Every count starts at 0 and assets at
 * "0", so fields that are never set read as zero rather than null.
 */
package com.syratix.carzs.pojo.orderuserinfo;

public class OrderUserinfoReply {
	private int car=0;  //车辆数
	private int oil=0; //加油卡数
	private int order=0; //待使用服务
	private int trafficwz=0; //违章数量
	private int valuation=0;  //评估次数
	/**
	 * Stored as text, so no numeric check or arithmetic happens here.
	 */
	private String assets="0";  //总资产
	private int coupon=0;  //拥有优惠券数量
	
	public int getCar() {
		return car;
	}
	public void setCar(int car) {
		this.car = car;
	}
	public int getOil() {
		return oil;
	}
	public void setOil(int oil) {
		this.oil = oil;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getTrafficwz() {
		return trafficwz;
	}
	public void setTrafficwz(int trafficwz) {
		this.trafficwz = trafficwz;
	}
	public int getValuation() {
		return valuation;
	}
	public void setValuation(int valuation) {
		this.valuation = valuation;
	}
	public String getAssets() {
		return assets;
	}
	public void setAssets(String assets) {
		this.assets = assets;
	}
	public int getCoupon() {
		return coupon;
	}
	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}
	
	
	
}
