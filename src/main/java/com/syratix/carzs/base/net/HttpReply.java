/*
 * Base reply shared by all API calls: status codes, server time and a message. isOk needs both the
 * result code and the reply code to be 0.
 */
package com.syratix.carzs.base.net;

public class HttpReply {

	public static final String DEFAULT_ERROR_MESSAGE = "数据请求失败";

	/**
	 * Result-code values; RESULT_SUCCESS is also the default for both code fields, so a reply that
	 * sets neither counts as ok.
	 */
	public static final Integer RESULT_SUCCESS = 0;
	// 未登录或登录过期需要重新登录
	public static final Integer RESULT_ERROR_LOGIN = -1;
	public static final Integer RESULT_ERROR_SYSERROR = -2; // 系统错误
	public static final Integer RESULT_UNAUTH = -3; // 无权限
	public static final Integer RESULT_ERROR_PARAM = -4; // 参数错误
	public static final Integer RESULT_ERROR_REQUEST = -6; // 请求错误
	public static final Integer RESULT_ERROR_KICKOUT = -7; // 账号被踢
	public static final Integer RESULT_ERROR_USER_NOT_EXIST = -8;

	private Integer resultCode = RESULT_SUCCESS;
	private Integer replyCode = RESULT_SUCCESS;
	private Long serverTime = 0L;
	private String message = null;

	/**
	 * 是否请求成功
	 */
	public boolean isOk() {
		// Values are compared by int so that two distinct Integer objects with equal values match.
		return this.resultCode.intValue() == HttpReply.RESULT_SUCCESS.intValue()
				&& this.replyCode.intValue() == HttpReply.RESULT_SUCCESS.intValue();
	}

	/**
	 * 是否需要重新登录
	 */
	public boolean needLogin() {
		// Only resultCode is checked here; replyCode has no bearing on it.
		return this.resultCode == RESULT_ERROR_LOGIN;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public Integer getReplyCode() {
		return replyCode;
	}

	public void setReplyCode(Integer replyCode) {
		this.replyCode = replyCode;
	}

	public Long getServerTime() {
		return serverTime;
	}

	public void setServerTime(Long serverTime) {
		this.serverTime = serverTime;
	}

	public String getMessage() {
		// A reply with no message reports the default failure text.
		return message == null ? DEFAULT_ERROR_MESSAGE : message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
