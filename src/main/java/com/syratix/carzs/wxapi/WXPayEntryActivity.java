/*
 * Receives WeChat Pay results and routes the user onward. onCreate and onNewIntent hand the
 * incoming intent to the WeChat API, which calls back onResp with the result. onResp reads a
 * stored transaction type, maps it to a PayEntry, and per type opens a success, failure or result
 * screen or finishes this activity. Failures in the Oil, Cwz and CwzOrder branches also post a
 * RequestWxType event.
 */
package com.syratix.carzs.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syratix.carzs.activity.cwz.CwzPayFailActivity;
import com.syratix.carzs.activity.order.OrderSuccessActivity;
import com.syratix.carzs.activity.wxby.Activity_buy_result;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.event.RequestWxType;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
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
		// Stores the new intent so later getIntent calls return it rather than the one that
		// created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}


	/**
	 * Finishes this activity after starting cls, so Back does not return to this screen.
	 */
	public void jump2Activity(Class<?> cls){
		Intent intent=new Intent(this,cls);
		startActivity(intent);
		finish();
	}
	public Intent get2Activity(Class<?> cls){
		return new Intent(this,cls);
	}

	@Override
	public void onResp(BaseResp resp) {


		// The "jiaoyitype" value must be saved before payment starts, because it alone selects the
		// branch below.
		String jumptype= PreferenceApp.getInstance().stringValue("jiaoyitype");

		PayEntry payEntry=PayEntry.getPayEntry(jumptype);
		switch (payEntry){
			case Oil:
				// An errCode of 0 means success; every other code is handled as a failure.
				if( resp.errCode==0){//跳转到成功界面
					jump2Activity(OrderSuccessActivity.class);
					}else{
					jump2Activity(CwzPayFailActivity.class);
					EventBus.getDefault().post(new RequestWxType());
				}
				break;
			case Cwz:
				if( resp.errCode==0){//支付成功，关闭支付相关界面
					finish();
					// Cwz calls finishPrev three times and CwzOrder twice.
					finishPrev(this);
					finishPrev(this);
					finishPrev(this);
				}else{
					jump2Activity(CwzPayFailActivity.class);
					EventBus.getDefault().post(new RequestWxType());
				}
				break;
			case CwzOrder:
				if( resp.errCode==0){//支付成功，关闭支付相关界面
					finish();
					finishPrev(this);
					finishPrev(this);
				}else{
					jump2Activity(CwzPayFailActivity.class);
					EventBus.getDefault().post(new RequestWxType());
				}
				break;
			case ChongZhi:
				// Both outcomes just finish, so the result is not acted on here.
				if( resp.errCode==0){
					finish();
				}else
					finish();
				break;
			case Wb:
				Intent intent = get2Activity(Activity_buy_result.class);
				// The extra is true only when errCode is 0.
				intent.putExtra("wxby_inquiry", resp.errCode == 0);
				startActivity(intent);
				finish();
				break;
		}

	}
}
