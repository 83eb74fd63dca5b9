/*
 * Runs one HTTP POST per request on its own thread and sends a URL-encoded form or a JSON body,
 * depending on which backend the request targets. It parses the response body into the request's
 * reply class and passes success or failure to the request's delegate through Tool.post. A static
 * map, keyed by the request path without parameters, tracks tasks in flight, so a new request can
 * abort an earlier one for the same path and Destory can abort them all. When a reply asks for
 * login and an account exists, the request goes to the shared session instead of failing.
 */
package com.syratix.carzs.base.net;

import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.nutz.json.Json;

public class HttpTask implements Runnable {
	/**
	 * Connection timeout in milliseconds; the read timeout is set separately, to 30 seconds, in
	 * the constructor.
	 */
	public static final int Http_TimeOut = 5 * 1000;
	static final String Application_Json = "application/json;charset=UTF-8";
	static final String Application_Form = "application/x-www-form-urlencoded;charset=UTF-8";
	public static final boolean DEBUG = false;

	/**
	 * Holds at most one task per path; every removal is made under a lock on the map.
	 */
	static Map<String, HttpTask> queue = new HashMap<String, HttpTask>();
	static AccountSession session = new AccountSession();

	private HttpReq req = null;
	private DefaultHttpClient httpClient;
	private HttpPost method;

	public HttpTask(HttpReq req) {
		this.req = req;

		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, Http_TimeOut);
		// 设置读取超时为30秒
		HttpConnectionParams.setSoTimeout(httpParameters, 1000 * 30);

		httpClient = new DefaultHttpClient(httpParameters);
		// Retries up to 3 times; false means a request whose body was already sent is not retried.
		DefaultHttpRequestRetryHandler retryhandler = new DefaultHttpRequestRetryHandler(
				3, false);
		httpClient.setHttpRequestRetryHandler(retryhandler);

		// The Content-Type chosen here must match the body that request builds for the same flag.
		if (req.isCheCheng()) {
			method = new HttpPost(req.getChechengUrl());
			method.addHeader(HTTP.CONTENT_TYPE, Application_Form);
		} else {
			method = new HttpPost(req.getPostUrl());
			method.addHeader(HTTP.CONTENT_TYPE, Application_Json);
		}
	}

	@Override
	public void run() {
		invoke();
	}

	private synchronized void invoke() {
		String key = req.getNoParamPath();
		synchronized (queue) {
			// Without the cancel flag, the put below replaces the earlier entry, and that task
			// runs on but can no longer be reached through the map.
			if (req.isCancel()) {// 先取消之前同一路径的请求
				HttpTask task = queue.get(key);
				if (task != null) {
					queue.remove(key);
					task.cancelRequest();
				}
			}

			queue.put(key, this);
		}
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.print("invoke");
			fail(null);
		} finally {
			// The key is removed whether the request finished or threw.
			synchronized (queue) {
				queue.remove(key);
			}
		}
	}

	// http请求
	private void request() throws ClientProtocolException, IOException {
		System.currentTimeMillis();

		LogUtil.print("=====发起请求:" + req.getPostUrl() + req.stringParams());
		LogUtil.print("===req==" + req.getPostUrl());
		if (req.hasParams()) {
			StringEntity se;
			// The second backend is sent a form, as its Content-Type header says.
			if (req.isCheCheng()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> param : req.getParams().entrySet()) {
					pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
				}
				se = new UrlEncodedFormEntity(pairs, "UTF-8");
			} else {
				se = new StringEntity(req.stringParams(), "UTF-8");
				se.setContentType(Application_Json);
			}
			method.setEntity(se);
		}

		HttpResponse response = httpClient.execute(method);

		// Any status other than 200 aborts the connection and reports failure with no reply.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			method.abort();
			fail(null);
		} else {
			String json = EntityUtils.toString(response.getEntity());

			LogUtil.print("返回数据:" + json);

			// The raw JSON from this endpoint is stored in preferences under "advindex" before it
			// is parsed.
			if (req.getPostUrl().contains("czsapp/adv/index")) {
				PreferenceApp.getInstance().setStringValue("advindex", json);
			}
			// A null parse result counts as a failure, just like a reply that is not ok.
			HttpReply reply = Json.fromJson(req.getClazz(), json);
			LogUtil.print("====" + reply + "");
			if (reply != null) {
				LogUtil.print("reply====" + reply);
				if (reply.isOk()) {
					ok(reply);
				} else {
					fail(reply);
				}
			} else {
				fail(null);
			}
		}
	}

	private void ok(final HttpReply reply) {
		Tool.post(new Runnable() {

			@Override
			public void run() {
				req.getDelegate().requestOk(reply, req.getKeyback());
			}
		});
	}

	private void fail(final HttpReply reply) {
		LogUtil.print("====fail====");
		// Comparing the delegate with the session keeps the session's own requests from being
		// queued back into the session.
		if (reply != null && reply.needLogin() && req.getDelegate() != session) {
			if (AccountEntity.entity().hasAccount()) {// 以前试过登录,但现在发现过期了.可以登录
				AccountEntity.entity().setSessionid(null);
				session.addWaitQueueAndLogin(req);
				return;
			}
			// 连以前也没登录过,直接认为错误请求
		}

		// The failure message is the reply's message, or a fixed text when there is no reply.
		final Exception e;
		if (reply == null)
			e = new Exception("数据请求失败");
		else
			e = new Exception(reply.getMessage());

		Tool.post(new Runnable() {

			@Override
			public void run() {
				req.getDelegate().requestFail(e, req.getKeyback());
			}
		});
	}

	private void cancelRequest() {
		method.abort();
		httpClient.getConnectionManager().shutdown();
	}

	/**
	 * Destroys the session first, then aborts every tracked task and empties the map.
	 */
	static void Destory() {
		session.destory();
		synchronized (queue) {
			Set<Map.Entry<String, HttpTask>> sets = queue.entrySet();
			for (Map.Entry<String, HttpTask> entry : sets) {
				HttpTask task = entry.getValue();
				task.cancelRequest();
			}
			queue.clear();
		}
	}

	static void Work(HttpReq req) {
		HttpTask task = new HttpTask(req);
		Thread newThread = new Thread(task);
		newThread.start();
	}

	/**
	 * The path is stripped of parameters, so any URL that reduces to the same path finds the same
	 * task.
	 */
	public static void cancel(String url) {
		String key = HttpReq.noParamPath(url);
		HttpTask task = queue.get(key);
		if (task != null) {
			task.cancelRequest();
			synchronized (queue) {
				queue.remove(key);
			}
		}
	}
}
