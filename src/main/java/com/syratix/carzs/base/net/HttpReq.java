/*
 * Describes one API call: a delegate, an action path, the reply class to parse into, a keyback
 * passed back to callbacks, a cancel flag and a parameter map sent as JSON through Nutz. The
 * action is appended to one of two base addresses chosen by isCheCheng, and the current session id
 * is added as a JSESSIONID path parameter when the account has one. The static req factories are
 * the usual way to build an instance.
 */
package com.syratix.carzs.base.net;

import com.syratix.carzs.base.AccountEntity;

import java.util.HashMap;
import java.util.Map;

import org.nutz.json.Json;

public class HttpReq {

	public final String address = "http://api.host.example/czsapp/";
	public final String checheng = "http://usedcar.host.example/usedcar";
	public final String SESSIONID = "JSESSIONID";

	private HttpInterface delegate = null;
	private Class<? extends HttpReply> clazz = null;
	private int keyback = 0;
	private String action = null;
	private boolean cancel = false;
	private Map<String, Object> params = null;
	/**
	 * Selects the second base address; it is set only by the action-first req factory or
	 * setCheCheng.
	 */
	private boolean isCheCheng = false;
	
	public boolean isCheCheng() {
		return isCheCheng;
	}

	public void setCheCheng(boolean isCheCheng) {
		this.isCheCheng = isCheCheng;
	}

	public static HttpReq req(HttpInterface delegate, String action,Class<? extends HttpReply> clazz) {
		// The shorter factories use keyback 0 and cancel true.
		return req(delegate, action,clazz, 0, true);
	}

	public static HttpReq req(HttpInterface delegate, String action,Class<? extends HttpReply> clazz,
			int keyback) {
		return req(delegate, action,clazz, keyback, true);
	}

	public static HttpReq req(HttpInterface delegate, String action,Class<? extends HttpReply> clazz,
			int keyback, boolean cancel) {
		HttpReq req = new HttpReq();
		req.delegate = delegate;
		req.action = action;
		req.clazz = clazz;
		req.keyback = keyback;
		req.cancel = cancel;
		return req;
	}
	/**
	 * The parameter order differs from the other factories, and this one marks the request for the
	 * second base address.
	 */
	public static HttpReq req(String action,Class<? extends HttpReply> clazz,HttpInterface delegate) {
		HttpReq req = new HttpReq();
		req.delegate = delegate;
		req.action = action;
		req.clazz = clazz;
		req.keyback = 0;
		req.cancel = true;
		req.setCheCheng(true);
		return req;
	}

	public void putParam(String key, Object value) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.put(key, value);
	}

	/**
	 * oldParams must not be null; keys it shares with existing params replace them.
	 */
	public void putParams(Map<String, Object> oldParams) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.putAll(oldParams);
	}

	public String stringParams() {
		return Json.toJson(params);
	}
	/**
	 * Strips any query string, so "a/b?x=1" gives "a/b"; an action without "?" comes back
	 * unchanged.
	 */
	public String getNoParamPath() {
		String ret=getAction();
		int index = ret.indexOf("?");
		if (index > -1) {
			ret = ret.substring(0, index);
		}
		return ret;
	}
	public String getPostUrl() {
		// With session id "abc" and action "login", this gives the base address followed by
		// "login;JSESSIONID=abc".
		String url = address + getAction();
		String sessionid = AccountEntity.entity().getSessionid();
		if (sessionid != null){
			url += ";" + SESSIONID + "=" + sessionid;
		}
		return url;
	}
	public String getChechengUrl() {
		String url = checheng + getAction();
		String sessionid = AccountEntity.entity().getSessionid();
		if (sessionid != null){
			url += ";" + SESSIONID + "=" + sessionid;
		}
		return url;
	}
	public static String noParamPath(String url){
		int index = url.indexOf("?");
		if (index > -1) {
			url = url.substring(0, index);
		}
		return url;
	}

	/**
	 * Lets callers tell an empty or never-filled map apart from real parameters.
	 */
	public boolean hasParams() {
		return params != null && params.size() > 0;
	}

	public HttpInterface getDelegate() {
		return delegate;
	}

	public void setDelegate(HttpInterface delegate) {
		this.delegate = delegate;
	}

	public int getKeyback() {
		return keyback;
	}

	public void setKeyback(int keyback) {
		this.keyback = keyback;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public Class<? extends HttpReply> getClazz() {
		// With no class set, the reply is parsed as a plain HttpReply.
		return clazz == null ? HttpReply.class : clazz;
	}

	public void setClazz(Class<? extends HttpReply> clazz) {
		this.clazz = clazz;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
