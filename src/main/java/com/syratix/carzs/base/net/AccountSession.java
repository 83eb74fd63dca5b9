/*
 * Re-logs in silently after a kick-out and holds back requests until that login finishes. Callers
 * queue requests through addWaitQueueAndLogin, which starts one login only if none is running. On
 * success the new session id is stored and every queued request is sent again; on failure every
 * queued request's delegate gets requestFail with its own keyback.
 */
package com.syratix.carzs.base.net;

import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.pojo.account.UserLoginReply;

import java.util.LinkedList;

/**
 * 账号被踢之后的静默登录处理类
 * 
 */
public class AccountSession implements HttpInterface {

	/** 是否正在登录中 **/
	private boolean islogining = false;
	/** 等待登录完成后重新发送的请求队列 **/
	private LinkedList<HttpReq> waitQueue = new LinkedList<HttpReq>();
	
	/**
	 * Read from preferences again on each login and sent as the alias parameter.
	 */
	private String alias;

	public AccountSession() {
	}

	/**
	 * 开始请求
	 */
	private synchronized void start() {
		if (!islogining) {
			login();
		}
	}

	/** 启动登录过程 **/
	private void login() {
		islogining = true;
		alias=PreferenceApp.getInstance().stringValue("alias");
		HttpReq req = HttpReq.req(this, "login", UserLoginReply.class);
		// The parameter sources are merged in this order, so a later key replaces an earlier one
		// with the same name.
		req.putParams(AccountEntity.entity().getSilenceLoginArgs());
		req.putParams((BaseApplication.getApplication().getDeviceInfo()));
		req.putParam("alias", alias);
		Http.Call(req);
	}

	@Override
	public void requestOk(HttpReply reply, int keyback) {
		UserLoginReply ulReply = (UserLoginReply) reply;
		AccountEntity account = AccountEntity.entity();
		account.setSessionid(ulReply.getSession());
		account.synchronous(true);
		LinkedList<HttpReq> pending;
		synchronized (waitQueue) {
			// The queue is copied and cleared under the lock, so requests queued during the replay
			// wait for the next login, and Http.Call runs outside the lock.
			pending = new LinkedList<HttpReq>(waitQueue);
			waitQueue.clear();
		}
		for (HttpReq req : pending) {
			Http.Call(req);
		}
		// The flag is cleared only after the replay, so a request queued during it does not start
		// a second login.
		islogining = false;
	}

	@Override
	public void requestFail(Exception e, int keyback) {
		LinkedList<HttpReq> pending;
		synchronized (waitQueue) {
			pending = new LinkedList<HttpReq>(waitQueue);
			waitQueue.clear();
		}
		for (HttpReq req : pending) {
			// Each waiting caller is told of the failure under its own keyback, not the keyback of
			// the login request.
			req.getDelegate().requestFail(new Exception("登录失败"),req.getKeyback());
		}
		islogining = false;
	}

	public void addWaitQueueAndLogin(HttpReq req) {
		synchronized (waitQueue) {
			waitQueue.add(req);
		}
		start();
	}

	/**
	 * Drops all waiting requests without notifying their delegates.
	 */
	public void destory() {
		synchronized (waitQueue) {
			waitQueue.clear();
		}
		islogining = false;
	}

}
