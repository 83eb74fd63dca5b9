/*
 * Handles JPush broadcasts and acts only on the notification-opened action. It parses the
 * notification's extra JSON, reads its page field and starts a screen. For index, version or any
 * other value it opens the main screen, each case first setting a different preference. For order
 * it opens the order list, or the login screen when no non-anonymous account exists. Any failure
 * is caught and only printed.
 */
package com.syratix.carzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.syratix.carzs.MainActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.activity.wxby.Activity_order_list;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.util.LogUtil;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private org.json.JSONObject obj;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		String messge = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			try {
				org.json.JSONObject obj = new org.json.JSONObject(extras);
				// A null or malformed extras string, or a missing page key, throws and ends in the
				// catch, so no screen opens.
				String page=obj.getString("page");
				// 1.判断字符串
				LogUtil.print("page====" +page);

				if (page.equals("index")) {
					Intent intents=new Intent(context,MainActivity.class);
					PreferenceApp.getInstance().setStringValue("home","index");
					// A new-task flag is needed because the start comes from a receiver context,
					// not an activity.
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(page.equals("version")){
					Intent intents=new Intent(context,MainActivity.class);
					PreferenceApp.getInstance().setStringValue("version","version");
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				}else if(page.equals("order")){
					if (AccountEntity.entity().hasAccount() && !AccountEntity.entity().isAnonymous()) {
						Intent intents=new Intent(context,Activity_order_list.class);
						// CLEAR_TOP brings an existing order list forward and closes the screens
						// above it.
						intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intents);
					} else {
						Intent intents=new Intent(context,LoginActivity.class);
						intents.putExtra("flag","2");
						intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intents);
					}

				}else{
					Intent intents=new Intent(context,MainActivity.class);
					PreferenceApp.getInstance().setStringValue("tag","home");
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
