/*
 * Receives WeChat's callback intents, both at creation and when the running activity gets a new
 * one, and routes each response by the stored wxtype preference. A sign-in result is either posted
 * on the default EventBus or reported as a failure toast. Any other result is reported as a share
 * outcome, and the activity finishes after every response.
 */
package com.syratix.carzs.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a sign-in (pref wxtype "quickwx") or of a share back here. A granted
 * sign-in goes on to LoginActivity as an EventBus event.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent now being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String wxtype = PreferenceApp.getInstance().stringValue("wxtype");
		// Comparing from the literal means a missing wxtype preference is handled as a share
		// instead of throwing.
		if ("quickwx".equals(wxtype)) {
			if (resp.errCode == 0) {
				EventBus.getDefault().post(resp);
			} else {
				Tool.showToastSafe("登录失败");
			}
		} else if (resp.errCode == 0) {
			Tool.showToastSafe("分享成功");
		} else if (resp.errCode == -2) {
			Tool.showToastSafe("分享取消");
		} else {
			Tool.showToastSafe("分享失败");
		}
		// This line is reached on every path, so the activity never stays open after a response.
		finish();
	}
}
