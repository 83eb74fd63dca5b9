/*
 * Holds what placing a payment order returns: the order id, the payment string and a notice url,
 * all stored without checks.
 */
package com.syratix.carzs.pojo.orderalipay;

/**
 * 支付宝下单接口的回复
 */
public class OrderAliPayReply {

    /**
     * A boxed Long, so it reads null until set rather than 0.
     */
    private Long order_id;
    private String payment;
    private String notice_url;

    public Long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }
}
