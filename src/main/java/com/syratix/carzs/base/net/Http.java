package com.syratix.carzs.base.net;

import com.syratix.carzs.base.BaseApplication;

public class Http {
	public interface Callbacks {

		/**
		 * 接口返回成功
		 * 
		 * @param reply
		 *            接口返回结果
		 * @param keyback
		 *            回调标示
		 */
		public void requestOk(HttpReply reply, int keyback);

		/**
		 * 接口返回错误
		 * 
		 * @param message
		 *            错误信息
		 * @param keyback
		 *            回调标示
		 */
		public void requestFail(String message, int keyback);

	}

	/** 权限标示 如果为=false 则所有接口禁止访问 **/
	static boolean isOpen = true;

	/** 锁定接口访问 **/
	public static synchronized void Lock() {
		// Only the first Lock destroys the HttpTask work. Repeated calls do nothing.
		if (isOpen) {
			isOpen = false;
			HttpTask.Destory();
		}
	}

	/** 解锁接口访问权限 **/
	public static synchronized void Unlock(Object sender) {
		if (sender != null) {
			// Only BaseApplication may reopen access. Any other sender, or null, is ignored.
			if (sender instanceof BaseApplication) {
				isOpen = true;
			}
		}
	}

	/** 判断是否解锁网络 true为锁定false为解锁 **/
	public static boolean HasLoak() {
		return !isOpen;
	}

	/**
	 * 发送接口请求
	 * 
	 * @param req
	 *            接口请求
	 */
	public static void Call(HttpReq req) {
		// While locked, the request is dropped and its delegate is never called back.
		if (req == null || !isOpen) {
			return;
		}
		HttpTask.Work(req);
	}

	public static void Cancel(String Address) {
		HttpTask.cancel(Address);
	}

}
