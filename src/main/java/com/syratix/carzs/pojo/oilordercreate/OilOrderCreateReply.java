/*
 * Carries the data returned when an oil card order is created: order number, amount, title, phone,
 * user ID and card recharge mode. It is a plain bean of nullable fields with getters and setters,
 * and it is Serializable so it can be passed in serialized form.
 */
package com.syratix.carzs.pojo.oilordercreate;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 领取加油卡信息实体类
 */
public class OilOrderCreateReply implements Serializable{

	/**
	 * Declared explicitly so the serialization version does not change when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private Long	 trade_no;   //订单号
	/**
	 * BigDecimal keeps the decimal amount exact, with no floating-point rounding.
	 */
	private BigDecimal	payment; //支付金额
	private String	title;   //商品标题
	private Long	mobile;  //手机号
	private String	game_userid; //用户ID
	private String   card_type; //加油卡充值方式 1、无卡，2，有卡，为空的时候为0
	
	public Long getTrade_no() {
		return trade_no;
	}
	public void setTrade_no(Long trade_no) {
		this.trade_no = trade_no;
	}
	public BigDecimal getPayment() {
		return payment;
	}
	public void setPayment(BigDecimal payment) {
		this.payment = payment;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Long getMobile() {
		return mobile;
	}
	public void setMobile(Long mobile) {
		this.mobile = mobile;
	}
	public String getGame_userid() {
		return game_userid;
	}
	public void setGame_userid(String game_userid) {
		this.game_userid = game_userid;
	}
	public String getCard_type() {
		return card_type;
	}
	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}
	
}
