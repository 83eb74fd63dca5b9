package com.syratix.carzs.pojo.ordertenpay;

import java.util.Map;

/**
 * 微信支付下单接口的回复: params holds appid, noncestr, package, partnerid, prepayid, timestamp, sign.
 */
public class OrderTenPayReply {

    /**
     * All values, timestamp included, are held as strings.
     */
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
