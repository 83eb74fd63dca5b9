/*
 * Builds the account home screen, which shows the user's name, verification badge, car, order and
 * coupon counts and asset balance. It also routes taps to the login, detail, help and share
 * screens. onCreate wires the views and listeners once. onResume runs initAccount on every return
 * to the screen, and initAccount calls loadUserinfo for any stored account to refresh the counts
 * from the server. The counts and the truncated asset string from the last successful reply are
 * kept in fields. onClick and the two text-button listeners later pass them on to the order list
 * and account-detail screens.
 */
package com.syratix.carzs.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.accountdetails.AccountDetailsActivity;
import com.syratix.carzs.activity.card.CardActivity;
import com.syratix.carzs.activity.cwz.CarManagerActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.activity.user.MyInfoActivity;
import com.syratix.carzs.activity.wxby.Activity_order_list;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.WeiXinTool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.carhepler.ShareUtil;
import com.syratix.carzs.event.RequestLocal;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.orderuserinfo.OrderUserinfoReply;
import com.syratix.carzs.util.DrawableUtils;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.dialog.ShareDialog;
import com.syratix.carzs.view.dialog.SheetDialog;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends HttpActivity implements View.OnClickListener, SheetDialog.SheetItemClickListener{

	ImageView account_head;
	TextView tv_account_name;
	TextView tv_mingxing,tv_chongzhi;
	ImageView iv_renzheng;
	LinearLayout ll_click;
	private long lastKeyDownTime = 0;
	RelativeLayout rl_head;
	/**
	 * Filled in onCreate from SystemUtils.getScreenResolutionValue().
	 */
	private int[] screensize;
	LinearLayout ll_mycar,ll_order,ll_zichan;
	private LinearLayout ll_qa;
	private TextView myCarNumView,myOrderNum,tv_couponsNum;
	/**
	 * Counts from the last successful user-info reply; they stay 0 until one arrives, so the order
	 * list receives zeros when opened before loading finishes.
	 */
	int carNum,oilNum, trafficwzNum, valuationNum;
	int couponsNum;
	private boolean isHelp;
	/**
	 * Integer part of the asset amount as text, null until the first successful reply; passed as
	 * the "assents" extra to the account-details screen.
	 */
	String assents;
	TextView tv_total_account;
	/**
	 * Created lazily on the first recommend tap and then reused, so its items are built only once.
	 */
	private ShareDialog dialog = null;
	private IWXAPI wxApi; //微信分享
	private String title="查违章、加油卡优惠、车保险，一网打尽！";
	/**
	 * Link shared to WeChat and to the QQ share path.
	 */
	private String detailurl="http://web.appsite.example/";
	public static final String USERAGREEMENTURL = "http://web.appsite.example/about/index1.html";
	LinearLayout my_coupon;
	LinearLayout ll_head;
	@Override
	protected boolean isFirstLevel() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		screensize = SystemUtils.getScreenResolutionValue();
		View leftNavItemView = findViewById(R.id.navigation_left);

		// When isRealFirstLevel() is true the back arrow is hidden, because there is no earlier
		// screen in this flow to return to; otherwise it just finishes this activity.
		if (isRealFirstLevel()) {
			leftNavItemView.setVisibility(View.GONE);
		} else {
			leftNavItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		findViewById(R.id.navigation_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AccountActivity.this, ConfigActivity.class));
			}
		});
		findViewById(R.id.myCar).setOnClickListener(this);
		findViewById(R.id.recommend).setOnClickListener(this);
		findViewById(R.id.contactUs).setOnClickListener(this);
		findViewById(R.id.userProcotol).setOnClickListener(this);
		iv_renzheng = (ImageView) findViewById(R.id.iv_renzheng);
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");

		ll_click = (LinearLayout) findViewById(R.id.ll_click);
		ll_click.setOnClickListener(this);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		myCarNumView = (TextView) findViewById(R.id.myCarNumView);
		myOrderNum = (TextView) findViewById(R.id.myOrderNum);
		tv_couponsNum= (TextView) findViewById(R.id.tv_couponsNum);
		tv_total_account = (TextView) findViewById(R.id.tv_total_account);
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		ll_order = (LinearLayout) findViewById(R.id.ll_order);
		ll_order.setOnClickListener(this);

		my_coupon = (LinearLayout) findViewById(R.id.my_coupon);
		my_coupon.setOnClickListener(this);

		ll_mycar = (LinearLayout) findViewById(R.id.ll_mycar);
		ll_qa = (LinearLayout) findViewById(R.id.ll_qa);
		ll_qa.setOnClickListener(this);

		ll_zichan = (LinearLayout) findViewById(R.id.ll_zichan);
		ll_zichan.setOnClickListener(this);

		AccountEntity.entity();
		account_head = (ImageView) findViewById(R.id.account_head);
		registerHeadNotif(account_head,R.drawable.user_default_big);

		tv_mingxing = (TextView) findViewById(R.id.tv_mingxing);
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);

		// The details button gets a white rounded shape with a one-pixel stroke in the active
		// color. The recharge button gets a selector between a light-blue rounded shape and an
		// active-color one.
		final int strokeclickColor=Color.parseColor("#66b8fe");
		tv_mingxing.setBackgroundDrawable(DrawableUtils.createShape(getResources().getColor(R.color.bg_white), 20, getResources().getColor(R.color.active), 1));
		tv_chongzhi.setBackgroundDrawable(DrawableUtils.createSelectorDrawable(DrawableUtils.createShape(strokeclickColor, 20), DrawableUtils.createShape(getResources().getColor(R.color.active), 20)));

		tv_mingxing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only common (registered) accounts may open details; anyone else is sent to login
				// first.
				if (AccountEntity.entity().isCommon()) {
					Intent intent = new Intent(AccountActivity.this, AccountDetailsActivity.class);
					intent.putExtra("assents", assents);
					startActivity(intent);
				}else {
					startActivity(new Intent(AccountActivity.this, LoginActivity.class));
				}
			}

		});
		tv_chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AccountEntity.entity().isCommon()) {
					Intent intent = new Intent(AccountActivity.this, RechargeActivity.class);
					startActivity(intent);
				}else {
					startActivity(new Intent(AccountActivity.this, LoginActivity.class));
				}
				
			}
		});


	}

	@Override
	protected boolean showNavigation() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		initAccount();
		// Set here rather than in onCreate; each resume replaces the previous listener with an
		// identical one.
		ll_mycar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AccountActivity.this, CarManagerActivity.class));
			}
		});
	}
	
	/**
	 * Requests the user's summary from the server and fills the count views on the UI. Reply code
	 * 0 means success; -1 closes this screen and opens login; any other code shows the reply's
	 * "message" field as a toast if present. On transport failure the car, order and asset views
	 * are reset to "0" and the coupon label is left as it was.
	 */
	private void loadUserinfo() {
		HttpManagerByJson.orderuserinfo(AccountActivity.this,new OkHttpJsonUtil.HttpCallBack() {
			
			@Override
			public void onSuccss(String json,int replyCode) {
				if (replyCode==0) {
					OrderUserinfoReply oReply=JSON.parseObject(json, OrderUserinfoReply.class);
					carNum = oReply.getCar();
					myCarNumView.setText(String.valueOf(carNum));
					oilNum = oReply.getOil();
					trafficwzNum = oReply.getTrafficwz();
					valuationNum = oReply.getValuation();
					// The order badge is the sum of oil, traffic-violation and valuation orders,
					// for example 2 + 1 + 0 shows "2" + ... = "3".
					int totalNum = oilNum + trafficwzNum + valuationNum;
					myOrderNum.setText(String.valueOf(totalNum));
					int sub;
					assents = oReply.getAssets();
					// Drops everything from the first dot, so "128.50" becomes "128" and "200"
					// stays "200"; the same value is later sent to the details screen.
					sub = assents.indexOf(".");
					assents = sub < 0 ? assents : assents.substring(0, sub);
					tv_total_account.setText(assents);
					tv_couponsNum.setText(oReply.getCoupon() + "张");
				}else if (replyCode == -1) {
					finish();
					startActivity(new Intent(AccountActivity.this, LoginActivity.class));
				}else {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.has("message")) {
							ToastUtil.showToastSafe(jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String error) {
		         myCarNumView.setText("0");
		         myOrderNum.setText("0");
		         tv_total_account.setText("0");
			}
		});
	}

	/**
	 * Picks one of three display states from AccountEntity. With no account, a RequestLocal event
	 * is posted on the EventBus and all counters are zeroed without a server call. With an
	 * anonymous account, the login prompt is kept as the name but server counts are still loaded.
	 * With a normal account, the nickname is shown and counts are loaded. The verification badge
	 * for stored accounts depends on whether DataLayer's current car is authenticated.
	 */
	private void initAccount() {
		AccountEntity account = AccountEntity.entity();
		if (!account.hasAccount()) {
			// 没有账号
			EventBus.getDefault().post(new RequestLocal());
			tv_account_name.setText("注册/登录");
			myCarNumView.setText("0");
			myOrderNum.setText("0");
			tv_total_account.setText("0");
			iv_renzheng.setImageResource(R.drawable.icon_renzheng2);
			account_head.setImageResource(R.drawable.user_default_big);
		} else {
			if (DataLayer.with().getCar().isAuthentication()) {
				iv_renzheng.setImageResource(R.drawable.icon_renzheng1);
			} else {
				iv_renzheng.setImageResource(R.drawable.icon_renzheng2);
			}
			if (account.isAnonymous()) {
				// 匿名用户
				tv_account_name.setText("注册/登录");
				myCarNumView.setText("0");
				loadUserinfo();
				account_head.setImageResource(R.drawable.user_default_big);
			} else {
				// 普通用户
				loadUserinfo();
				tv_account_name.setText(account.getNickname());
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		// Orders check isNormal(), while the other guarded entries check isCommon(); a user who
		// fails the check goes to LoginActivity.
		if (v.getId() == R.id.ll_order) {
			// 我的订单
			if (AccountEntity.entity().isNormal()) {
				// The three per-type counts from the last reply are passed so the list can show
				// them without another request.
				Intent intent = new Intent(this, Activity_order_list.class);
				intent.putExtra("oilNum", oilNum);
				intent.putExtra("trafficwzNum", trafficwzNum);
				intent.putExtra("valuationNum", valuationNum);
				startActivity(intent);
			}else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			
		} else if (v.getId() == R.id.ll_click) {
			// 用户信息

			if (AccountEntity.entity().isCommon()) {
				// 普通用户
				startActivity(new Intent(this, MyInfoActivity.class));
			} else {
				// 匿名用户
				startActivity(new Intent(this, LoginActivity.class));

			}

		}else if (v.getId() == R.id.recommend) {
			int color = R.color.text_color;
			if (dialog == null) {
				dialog = new ShareDialog(this);
				dialog.setOnItemClickListener(this);
				dialog.createItems(color, "");
			}
			dialog.showDialog();
			
		}else if (v.getId() == R.id.contactUs) {
			// 联系我们
			startActivity(new Intent(this, AboutUsActivity.class));
		
		}else if (v.getId() == R.id.ll_qa) {
			// 常见问题
			startActivity(new Intent(this,HelpActivity.class));
		
		} else if(v.getId()==R.id.userProcotol){
			// 用户协议
			Intent intent = new Intent(this , Html5Activity.class);
			intent.putExtra("apipath", USERAGREEMENTURL);
			intent.putExtra("titlename", "用户协议");
			startActivity(intent);
		} else if (v.getId() == R.id.my_coupon) {
			// 我的优惠券
			if (AccountEntity.entity().isCommon()) {
				CardActivity.start(this);
			}else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			
		} else if (v.getId() == R.id.ll_zichan) {
			// 资产信息
			if (AccountEntity.entity().isCommon()) {
				Intent intent = new Intent(this, AccountDetailsActivity.class);
				intent.putExtra("assents", assents);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

		}
	}

	@Override
	public void itemDidSelected(SheetDialog dialog, String item, int index) {
		PreferenceApp.instance.setStringValue("clicktype", "fenxiang");//调用方法之前存储用户的分享来源，点击和分享
		if (item.equals("QQ")) {
			performShare(SHARE_MEDIA.QQ);
		}else if (item.equals("微信")) {
			PreferenceApp.getInstance().setStringValue("wxtype", "tuwenwxshare");
			// Both checks return before any asset or bitmap work, showing a toast that WeChat is
			// missing or too old.
			if (!wxApi.isWXAppInstalled()) {
				Tool.showToastSafe("没有安装微信客户端");
				return;
			}
			if(!wxApi.isWXAppSupportAPI()){
				Tool.showToastSafe("当前微信版本过低");
				return;
			}
			try {
				// Any failure from opening the bundled icon through sendReq is caught and only
				// printed, so the share silently does nothing.
				InputStream is=getAssets().open("share_icon.png");
				Bitmap bmp=BitmapFactory.decodeStream(is);
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = detailurl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = title;
				msg.thumbData=WeiXinTool.getBitmapBytes(this,bmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// A fresh transaction id from WeiXinTool tags this request so the WeChat response
				// can be matched to it.
				req.transaction = WeiXinTool.buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession; //发送到微信聊天
				wxApi.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(item.equals("微信朋友圈")){
			PreferenceApp.getInstance().setStringValue("wxtype", "tuwenwxshare");
			if(!wxApi.isWXAppInstalled()){
				Tool.showToastSafe("没有安装微信客户端");
				return;
			}
			if(!wxApi.isWXAppSupportAPI()){
				Tool.showToastSafe("当前微信版本过低");
				return;
			}
			PreferenceApp.getInstance().setStringValue("wxtype", "tuwenwxshare");
			try {
				InputStream is=getAssets().open("share_icon.png");
				Bitmap bmp=BitmapFactory.decodeStream(is);
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = detailurl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = title;
				msg.thumbData=WeiXinTool.getBitmapBytes(this,bmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = WeiXinTool.buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline; //发送到微信的朋友圈
				wxApi.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 分享实现
	 * @param platform
	 */
	private void performShare(SHARE_MEDIA platform) {
		// Shares the same title and link as the WeChat branches, with the image from
		// ShareUtil.getUMImage(this, null).
		ShareUtil.shareAction(platform, AccountActivity.this,title,detailurl,ShareUtil.getUMImage(this, null));
	}

	/**
	 * 重写Kayevent 监听 back键，如果点击 back键，则退出程序
	 *
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Double-press-to-exit: a back press counts only if it comes within 1000 ms of the last
		// recorded one. A press at t=5000 (last 0) records 5000, shows the toast and is consumed.
		// A press at t=5600 is 600 ms later, so it goes to the default handling. A press at t=6200
		// instead would be 1200 ms later and would just restart the window.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			long t = System.currentTimeMillis();
			if(t - lastKeyDownTime >= 1000){
				lastKeyDownTime=t;
				Tool.showToastSafe("再按一次退出车助手");
				return  true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
