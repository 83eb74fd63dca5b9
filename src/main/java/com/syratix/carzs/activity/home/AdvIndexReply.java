/*
 * Reply for the home screen that carries the banner ads, the weather reply and the oil price in
 * one object, on top of the status fields inherited from HttpReply.
 */
package com.syratix.carzs.activity.home;

import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.pojo.banner.AdvQueryReply;
import com.syratix.carzs.pojo.main.WeatherReply;
import com.syratix.carzs.pojo.todayoilprice.OilPriceReply;

import java.io.Serializable;
import java.util.List;

public class AdvIndexReply extends HttpReply implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized forms readable after fields are added.
	 */
	private static final long serialVersionUID = 359814703840288017L;
	private List<AdvQueryReply.AdvQueryPojo> advs;
	private WeatherReply weatherReply;
	private OilPriceReply.OilPrice oilPrice;
	public List<AdvQueryReply.AdvQueryPojo> getAdvs() {
		return advs;
	}
	public void setAdvs(List<AdvQueryReply.AdvQueryPojo> advs) {
		this.advs = advs;
	}
	public WeatherReply getWeatherReply() {
		return weatherReply;
	}
	public void setWeatherReply(WeatherReply weatherReply) {
		this.weatherReply = weatherReply;
	}
	public OilPriceReply.OilPrice getOilPrice() {
		return oilPrice;
	}
	public void setOilPrice(OilPriceReply.OilPrice oilPrice) {
		this.oilPrice = oilPrice;
	}
	
	

}
