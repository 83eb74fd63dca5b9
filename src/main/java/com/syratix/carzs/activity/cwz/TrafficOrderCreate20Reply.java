/*
 * Order-creation reply, parsed from JSON with fastjson by the create screen and passed as a
 * serializable intent extra to the confirm screen. The fees stay strings so they can be summed
 * exactly with BigDecimal.
 */
package com.syratix.carzs.activity.cwz;

import java.io.Serializable;

/**
 * 创建订单的返回参数
 *
 */
public class TrafficOrderCreate20Reply implements Serializable{
	private static final long serialVersionUID = 4002163311597178752L;

	/**
	 * Read through String.valueOf and converTimeYmd, which expects at least eight characters.
	 */
	private String serverTime;
	
	/**
	 * Together with serviceFee it forms the order total; both must be decimal strings for
	 * BigDecimal.
	 */
	private String fineFee;
	private String serviceFee;
	private int num;
	private String carNo;//车牌号
	private long order_id;
	private long createTime;
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public String getFineFee() {
		return fineFee;
	}
	public void setFineFee(String fineFee) {
		this.fineFee = fineFee;
	}
	public String getServiceFee() {
		return serviceFee;
	}
	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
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
	public long getOrder_id() {
		return order_id;
	}
	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
