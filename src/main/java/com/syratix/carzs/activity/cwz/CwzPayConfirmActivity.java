/*
 * Shows the amount due on a created fine order, lets the user pick at most one coupon and one of
 * three payment ways, and submits the payment. onCreate reads the order, its id, total and
 * description from the launching intent and selects way 1. onResume clears any coupon choice,
 * shows the full total again and reloads the coupon list and account balance. The choice lives in
 * shared fields: flag_zhifu_way, noCoupon, couponId and type, and the displayed amount in
 * cwz_order_money. pay() stores the way and a transaction type in preferences, then sends one of
 * the WeChat, Alipay or balance requests with the coupon fields attached only while a coupon is
 * selected.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.other.RechargeActivity;
import com.syratix.carzs.adapter.CouponAdapter;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.carhepler.Arith;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.event.RequestWxType;
import com.syratix.carzs.pojo.orderalipay.OrderAliPayReply;
import com.syratix.carzs.pojo.ordertenpay.OrderTenPayReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.PayUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CwzPayConfirmActivity extends HttpActivity implements View.OnClickListener,CouponAdapter.OnMyClickListener {
	
	TextView orderMoneyView,cwz_order_money,moneyView,serviceMoneyView,orderDescView,orderDateView;
	private LinearLayout cwz_pay_zfb;
	private LinearLayout cwz_pay_weixin;
	private LinearLayout pay_account;

	/**
	 * totalMoney is the undiscounted amount from the intent; it is shown again on every resume and
	 * whenever the coupon is deselected.
	 */
	String mobile,totalMoney,balance;
	long car_id,orderid;
	List<String> uniques;
	/**
	 * Intent extra key under which the creating screen puts its TrafficOrderCreate20Reply; the car
	 * number in that object goes into the Alipay subject.
	 */
	public static final String FINE_ORDER = "order";
	private TrafficOrderCreate20Reply order;
	private IWXAPI wxApi;
	private ImageView wxTagView,zfbTagView,accountTagView;
	private final int TAG_PAY_ZFB = 101;
	private final int TAG_PAY_WX = 102;
	private final int TAG_VALIDATE = 999;

	private MyListView lv_coupon;
	private CouponAdapter adapter;
	/**
	 * Backing list of the coupon adapter; it is refilled in place so the adapter keeps seeing the
	 * same instance.
	 */
	List<OrderPay.CouponPojo> couponpojolist;
	private Long couponId;
	private Integer type;
	private boolean noCoupon;
	String payDesc;
    TextView tv_accont;
	/**
	 * 1 is WeChat, 2 is Alipay, any other value pays from the balance; set by the row clicks,
	 * saved by pay() and read back by onEventMainThread.
	 */
	private int flag_zhifu_way;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cwz_pay_confirm);
		setTitle(getString(R.string.cwz_pay_title));
		flag_zhifu_way = 1;
		// initdata must run first because initview shows totalMoney, which initdata reads from the
		// intent.
		initdata();
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here means a selection made before leaving the screen, for example before
		// recharging, is dropped and the reloaded coupons all start unselected.
		noCoupon = true;
		cwz_order_money.setText(totalMoney);
		loadcouponList();

	}

	/**
	 * Posts the order id; reply code 0 fills the balance text and replaces the coupon list, while
	 * any other code only toasts the server message if the reply carries one.
	 */
	private void loadcouponList() {
		Map<String, Object> params  = new HashMap<String, Object>();
		params.put("order_id", orderid);
		HttpManagerByJson.orderpay(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json,int replyCode) {
				if (replyCode==0) {
					OrderPay response = JSON.parseObject(json,OrderPay.class);
                    List<OrderPay.CouponPojo> list = response.getCouponPojoList();
                    tv_accont.setText(response.getAccount());
					// Clearing before adding keeps coupons from an earlier load from being listed
					// twice.
					couponpojolist.clear();
					couponpojolist.addAll(list);

					adapter.notifyDataSetChanged();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.has("message")){
							ToastUtil.showToastSafe(jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						// A reply that is not JSON is only logged, so the user sees nothing.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String error) {
				ToastUtil.showToastSafe(error);
			}
		});
	}

	private void initdata() {
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WX_APP_ID");
		order = (TrafficOrderCreate20Reply) getIntent().getSerializableExtra(FINE_ORDER);
		// orderid falls back to 0 when the extra is absent.
		orderid = getIntent().getExtras().getLong("orderid", 0);
		totalMoney = getIntent().getExtras().getString("totalMoney");
		payDesc = getIntent().getExtras().getString("payDesc");
	}

	private void initview() {
		couponpojolist = new ArrayList<>();
		lv_coupon = (MyListView) findViewById(R.id.lv_coupon);
		adapter = new CouponAdapter(this, couponpojolist);
		adapter.setOnMyClickListener(this);
		lv_coupon.setAdapter(adapter);
		tv_accont = (TextView) findViewById(R.id.tv_accont);
		cwz_order_money = (TextView) findViewById(R.id.cwz_order_money);
		cwz_order_money.setText(totalMoney);

		wxTagView = (ImageView) findViewById(R.id.pay_tag_wx);
		zfbTagView = (ImageView) findViewById(R.id.pay_tag_zfb);
		accountTagView = (ImageView) findViewById(R.id.pay_tag_account);

		findViewById(R.id.cwz_pay_submit).setOnClickListener(this);
		cwz_pay_weixin = (LinearLayout) findViewById(R.id.pay_weixin);
		cwz_pay_weixin.setOnClickListener(this);
		cwz_pay_zfb = (LinearLayout) findViewById(R.id.pay_zfb);
		cwz_pay_zfb.setOnClickListener(this);
		pay_account = (LinearLayout) findViewById(R.id.pay_account);
		pay_account.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row marks its own icon as selected and the other two as unselected, so exactly one
		// way appears chosen.
		case R.id.cwz_pay_submit:
			pay();
			break;
		case R.id.pay_account://余额支付
			wxTagView.setBackgroundResource(R.drawable.radio2_unselect);
			zfbTagView.setBackgroundResource(R.drawable.radio2_unselect);
			accountTagView.setBackgroundResource(R.drawable.radio2_selected);
			flag_zhifu_way = 3;
			break;
		case R.id.pay_weixin:
			wxTagView.setBackgroundResource(R.drawable.radio2_selected);
			zfbTagView.setBackgroundResource(R.drawable.radio2_unselect);
			accountTagView.setBackgroundResource(R.drawable.radio2_unselect);
			flag_zhifu_way =1;
			break;
		case R.id.pay_zfb:
			wxTagView.setBackgroundResource(R.drawable.radio2_unselect);
			zfbTagView.setBackgroundResource(R.drawable.radio2_selected);
			accountTagView.setBackgroundResource(R.drawable.radio2_unselect);
			flag_zhifu_way =2;
			break;
		default:
			break;
		}
	}

	/**
	 * 支付
	 */
	private void pay() {
		// The "cwz" type is what CwzPayFailActivity reads to decide how many screens to close.
		PreferenceApp.getInstance().setStringValue("jiaoyitype","cwz");
		PreferenceApp.getInstance().setIntValue("flag_zhifu_way",flag_zhifu_way);
		if (flag_zhifu_way == 1) {
			wxPay();
		} else if (flag_zhifu_way == 2) {
			zfbPay();
		} else { //余额支付
			accountPay();
		}
	}

	/**
	 * 余额支付
	 */
	private void accountPay() {
        // Parses the displayed balance text; nothing is paid if the balance request has not yet
        // filled the view with a number.
        BigDecimal account;
        try {
            account = new BigDecimal(tv_accont.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Compares against the displayed amount, which is coupon-reduced while a coupon is
        // selected.
        BigDecimal totalmoney = new BigDecimal(cwz_order_money.getText().toString().trim());
		// When Arith.sub of the amount due and the balance is positive, for example 120.00 due
		// against 100.00, the user is sent to recharge and no request is made.
		if (Arith.sub(totalmoney, account) > 0) {
			startActivity(new Intent(this, RechargeActivity.class));
		}
		else {
			DialogHelper.showLoading(this, R.drawable.loading_c);
			Map<String, Object> params  = new HashMap<String, Object>();
			params.put("order_id", orderid);
			// noCoupon is true when no coupon is selected; coupon fields are sent only when one
			// is.
			if (!noCoupon) {
				if (couponId!=null) {
					params.put("couponId", couponId);
				}
				if (type!=null) {
					params.put("couponType", type);
				}
			}
			// Reply code 0 opens the success screen and any other code the fail screen; a
			// transport failure only hides the loading dialog.
			HttpManagerByJson.orderaccountPay(this, params, new OkHttpJsonUtil.HttpCallBack() {
				@Override
				public void onSuccss(String json,int replyCode) {
					DialogHelper.dismissLoading();
					if (replyCode==0) {
						Intent intent = new Intent(CwzPayConfirmActivity.this, CwzPayOkActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(CwzPayConfirmActivity.this, CwzPayFailActivity.class);
						startActivity(intent);
					}
				}

				@Override
				public void onFailure(String error) {
					DialogHelper.dismissLoading();
				}
			});
		}
	}

	/**
	 * 微信支付
	 */
	private void wxPay() {
		DialogHelper.showLoading(this, R.drawable.loading_c);
		Map<String, Object> params  = new HashMap<String, Object>();
		// The coupon fields follow the same rule as in accountPay.
		params.put("order_Id", orderid);
		if (!noCoupon) {
			if (couponId!=null) {
				params.put("couponId", couponId);
			}
			if (type!=null) {
				params.put("couponType", type);
			}
		}
		HttpManagerByJson.ordertenpay(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json,int replyCode) {
				DialogHelper.dismissLoading();
				if (replyCode==0) {
					OrderTenPayReply oReply = JSON.parseObject(json,OrderTenPayReply.class);
					// The parsed reply is handed to PayUtil.jumpWx; this method opens no result
					// screen itself.
					PayUtil.getInstanse().jumpWx(oReply);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.has("message")){
							ToastUtil.showToastSafe(jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(String error) {
				DialogHelper.dismissLoading();
				ToastUtil.showToastSafe(error);
			}
		});
	}

	@Override
	public void onEventMainThread(Object object) {
		if (object instanceof RequestWxType) {
			flag_zhifu_way = PreferenceApp.getInstance().intValue("flag_zhifu_way");
		}
	}


	/**
	 * 支付宝支付
	 */
	private void zfbPay() {
		// Sends the same order and coupon fields as wxPay; on reply code 0 PayUtil.jumpZfb gets
		// the reply, a subject built from the order's car number and payDesc, and callbacks that
		// open the success or fail screen.
		Map<String, Object> params  = new HashMap<String, Object>();
		params.put("order_Id", orderid);
		if (!noCoupon) {
			if (couponId!=null) {
				params.put("couponId", couponId);
			}
			if (type!=null) {
				params.put("couponType", type);
			}
		}
		HttpManagerByJson.orderalipay(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json,int replyCode) {
				DialogHelper.dismissLoading();
				if (replyCode==0) {
					OrderAliPayReply oReply = JSON.parseObject(json,OrderAliPayReply.class);
					PayUtil.getInstanse().jumpZfb(oReply,CwzPayConfirmActivity.this,"罚款代缴("+order.getCarNo()+")",payDesc,new PayUtil.PayResultRedict() {
						@Override
						public void onSuccssResult(String resultStatus) {
							Intent intent = new Intent(CwzPayConfirmActivity.this, CwzPayOkActivity.class);
							startActivity(intent);
						}

						@Override
						public void onFailureResult(String resultStatus) {
							// Posted before leaving so onEventMainThread reloads the saved payment
							// way.
							EventBus.getDefault().post(new RequestWxType());
							Intent intent = new Intent(CwzPayConfirmActivity.this, CwzPayFailActivity.class);
							startActivity(intent);
						}
					});
				} else {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.has("message")){
							ToastUtil.showToastSafe(jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(String error) {
				ToastUtil.showToastSafe(error);
			}
		});
	}

	@Override
	public void myclick(int position) {
		// Every coupon is unmarked first, so at most one can show as clicked.
		for (int i=0;i<couponpojolist.size();i++) {
			couponpojolist.get(i).setClick(false);
		}
		OrderPay.CouponPojo bean = couponpojolist.get(position);
		// The id and type are kept even when deselecting, but are only sent while noCoupon is
		// false.
		couponId = bean.getCouponId();
		type = bean.getType();
		// The toggle depends only on noCoupon, not on which coupon was tapped, so tapping a
		// different coupon while one is selected clears the selection instead of moving it.
		if (noCoupon) {
			noCoupon = false;
			bean.setClick(true);
			// For example totalMoney "150.00" and coupon balance "20" give "130.00", since
			// BigDecimal keeps the larger scale of the two.
			cwz_order_money.setText(new BigDecimal(totalMoney).subtract(new BigDecimal(bean.getBalance())).toString());
		} else {
			noCoupon = true;
			bean.setClick(false);
			cwz_order_money.setText(totalMoney);
		}
		adapter.notifyDataSetChanged();
	}
}
