/*
 * Shows one order for payment, loads its coupons and account balance, and pays by WeChat, Alipay
 * or account balance according to flag_zhifu_way (1, 2 or 3). onCreate reads the order id, price
 * and pay entry from the launching Intent, then loadcouponList preselects the first coupon and
 * fills the total and balance views. Coupon taps (myclick) and RequestWb events recompute
 * tv_totalmoney as the price minus the selected coupon's balance. couponId, type and noCoupon
 * decide whether a coupon is attached to each pay request. After paying, the result screen depends
 * on payEntry, and the "jiaoyitype" preference tells OrderSuccessActivity which text to show.
 */
package com.syratix.carzs.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.cwz.CwzPayFailActivity;
import com.syratix.carzs.activity.cwz.CwzPayOkActivity;
import com.syratix.carzs.activity.cwz.OrderPay;
import com.syratix.carzs.activity.other.RechargeActivity;
import com.syratix.carzs.activity.wxby.Activity_buy_result;
import com.syratix.carzs.adapter.CouponAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.carhepler.Arith;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.event.RequestWb;
import com.syratix.carzs.event.RequestWxType;
import com.syratix.carzs.pojo.oilordercreate.OilOrderCreateReply;
import com.syratix.carzs.pojo.orderalipay.OrderAliPayReply;
import com.syratix.carzs.pojo.ordertenpay.OrderTenPayReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.PayUtil;
import com.syratix.carzs.util.PriceUtil;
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

public class OrderActivity extends HttpActivity implements View.OnClickListener,
		CouponAdapter.OnMyClickListener {
	/**
	 * Intent extra keys that start writes and setData reads back; all four values are strings.
	 */
	public static final String FLAG_ORDERID = "flag_orderid";
	public static final String FLAG_PAYMENT = "flag_payment";
	public static final String FLAG_PAYENTRY = "flag_payentry";
	public static final String FLAG_TITLE = "flag_title";
	private static final int MESSAGE_PAY = 1;

	private String orderid;
	private String orderstatus;

	private String title;
	private String orderPrice;
	private TextView tv_fineFee;
	private TextView tv_submit_order;
	private LinearLayout rl_weixin;
	private LinearLayout rl_zhifubao;
	private ImageView iv_check, iv_check1, iv_check2;
	private MyListView lv_coupon;
	/**
	 * Not read in this class; pay uses the text of tv_accont instead.
	 */
	String balance;
	private List<OrderPay.CouponPojo> couponpojolist;
	private CouponAdapter adapter;
	/**
	 * couponId and type are null until a coupon is loaded or tapped, and a null value is left out
	 * of the pay parameters.
	 */
	private Long couponId;
	private boolean noCoupon;
	private Integer type;
	/**
	 * 1 means WeChat, 2 Alipay and any other value account balance; onCreate sets it to 1 to match
	 * the default radio state.
	 */
	private int flag_zhifu_way;
	private PayReq req;
	/**
	 * Created during field initialisation with this activity as context; registerApp is called
	 * later in setData.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private OilOrderCreateReply oReply;
	TextView tv_totalmoney;
	String account;
	TextView tv_accont;
	private LinearLayout rl_pay_account; // 账户余额

	private List<Long> couponIds;
	/**
	 * Stays Oil unless the launching Intent carries a non-empty FLAG_PAYENTRY.
	 */
	private PayEntry payEntry = PayEntry.Oil;// 支付入口

	/**
	 * When isfinsh is true, the caller is finished right after launching, so Back does not return
	 * to it.
	 */
	public static void start(Activity activity, String orderId,
			String payment, String payEntry, String title, boolean isfinsh) {
		Intent intent = new Intent(activity, OrderActivity.class);
		intent.putExtra(FLAG_ORDERID, orderId);
		intent.putExtra(FLAG_PAYMENT, payment);
		intent.putExtra(FLAG_PAYENTRY, payEntry);
		intent.putExtra(FLAG_TITLE, title);
		activity.startActivity(intent);
		if (isfinsh) {
			activity.finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		setTitle(getString(R.string.selectorder));
		BaseApplication.getInstance().addActivity(this);
		// initview must run first because setData writes tv_fineFee, and the coupon callback uses
		// orderPrice from setData and the adapter from initview.
		initview();
		flag_zhifu_way = 1;
		setData();
		loadcouponList();

	}

	/**
	 * 获取优惠券列表
	 */
	private void loadcouponList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", orderid);
		HttpManagerByJson.orderpay(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json, int replyCode) {
				if (replyCode == 0) {
					// The list is cleared before it is refilled, so a repeated load does not
					// duplicate coupons.
					couponpojolist.clear();
					OrderPay reply = JSON.parseObject(json,
							OrderPay.class);
					List<OrderPay.CouponPojo> list = reply.getCouponPojoList();
					if (list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							if (i == 0) {
								list.get(i).setClick(true);
							} else {
								list.get(i).setClick(false);
							}

						}
						
						// Example: orderPrice "100" and first balance "20" give a total of "80"; a
						// null or non-numeric orderPrice makes BigDecimal throw.
						tv_totalmoney.setText(new BigDecimal(orderPrice).subtract(new BigDecimal(list.get(0).getBalance()))
								.toString());
						// noCoupon false means "send the coupon": pay
						// requests attach couponId and type only while noCoupon is false.
						noCoupon = false;
						couponId = list.get(0).getCouponId();
						type = list.get(0).getType();
						account=reply.getAccount();
						tv_accont.setText(reply.getAccount());
						couponpojolist.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						// With no coupons, couponId and type keep their earlier values (null on
						// the first load), so no coupon parameters are sent.
						tv_totalmoney.setText(new BigDecimal(orderPrice).toString());
						noCoupon = false;
						account=reply.getAccount();
						tv_accont.setText(reply.getAccount());
					}
				} else {
					// For a non-zero reply code, the server's "message" is shown if the body
					// parses as JSON; a parse failure is only printed.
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
				ToastUtil.showToastSafe(error);
			}
		});

	}

	private void initview() {
		tv_totalmoney=(TextView) findViewById(R.id.tv_totalmoney);
		couponpojolist = new ArrayList<OrderPay.CouponPojo>();
		lv_coupon = (MyListView) findViewById(R.id.lv_coupon);
		tv_accont=(TextView) findViewById(R.id.tv_accont);
		/* 支付金额 */
		tv_fineFee = (TextView) findViewById(R.id.tv_fineFee);
		tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
		tv_submit_order.setOnClickListener(this);
		rl_weixin = (LinearLayout) findViewById(R.id.pay_weixin);
		rl_weixin.setOnClickListener(this);
		rl_zhifubao = (LinearLayout) findViewById(R.id.pay_zfb);
		rl_zhifubao.setOnClickListener(this);
		adapter = new CouponAdapter(this, couponpojolist);
		adapter.setOnMyClickListener(this);
		lv_coupon.setAdapter(adapter);

		rl_pay_account = (LinearLayout) findViewById(R.id.pay_account);
		rl_pay_account.setOnClickListener(this);

		iv_check = (ImageView) findViewById(R.id.pay_tag_wx);
		iv_check1 = (ImageView) findViewById(R.id.pay_tag_zfb);
		iv_check2 = (ImageView) findViewById(R.id.pay_tag_account);
	}

	/**
	 * 
	 * 用于绑定本地的数据
	 * */
	private void setData() {
		req = new PayReq();
		msgApi.registerApp("YOUR_WX_APP_ID");
		String flag = getIntent().getStringExtra(FLAG_PAYENTRY);
		if (!TextUtils.isEmpty(flag)) {
			payEntry = PayEntry.getPayEntry(flag);
		}
		orderid = getIntent().getStringExtra(FLAG_ORDERID);
		orderPrice = getIntent().getStringExtra(FLAG_PAYMENT);
		title = getIntent().getStringExtra(FLAG_TITLE);
		// Only these three entries replace the title from the Intent; Alipay later gets title as
		// both of its description arguments.
		switch (payEntry) {
		case Oil:
			title = "加油卡充值";
			break;
		case Wb:
			title = "查维保";
			break;
		case CwzOrder:
			title = "罚款代缴";
			break;
		}
		// The price is shown as passed in; the coupon-adjusted amount goes to tv_totalmoney
		// instead.
		tv_fineFee.setText(PriceUtil.getPrice(orderPrice));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit_order:
			// Entry and method are saved before paying so the result screens and the RequestWxType
			// handler can read them back.
			PreferenceApp.getInstance().setStringValue("jiaoyitype",
					payEntry.getValue());
			PreferenceApp.getInstance().setIntValue("flag_zhifu_way",
					flag_zhifu_way);
			pay();
			break;
		case R.id.pay_account://使用账户余额
			// Each case checks exactly one of the three radio images and sets the matching method
			// code.
			iv_check.setBackgroundResource(R.drawable.radio2_unselect);
			iv_check1.setBackgroundResource(R.drawable.radio2_unselect);
			iv_check2.setBackgroundResource(R.drawable.radio2_selected);
			flag_zhifu_way=3;
			break;
		case R.id.pay_weixin:
			iv_check.setBackgroundResource(R.drawable.radio2_selected);
			iv_check1.setBackgroundResource(R.drawable.radio2_unselect);
			iv_check2.setBackgroundResource(R.drawable.radio2_unselect);
			flag_zhifu_way = 1;
			break;
		case R.id.pay_zfb:
			iv_check.setBackgroundResource(R.drawable.radio2_unselect);
			iv_check1.setBackgroundResource(R.drawable.radio2_selected);
			iv_check2.setBackgroundResource(R.drawable.radio2_unselect);
			flag_zhifu_way = 2;
			break;
		}
	}

	private void pay() {
		
		if (flag_zhifu_way == 1) {
			loadWeixinUrl();
		} else if (flag_zhifu_way == 2) {
			loadZhiFuBaoUrl();
		}else{//使用账户余额 看账户余额是否充足
			
			// The balance check uses the displayed texts, so the total already reflects the chosen
			// coupon. If either text is empty, nothing happens.
			String totalText=tv_totalmoney.getText().toString().trim();
			String accountText=tv_accont.getText().toString().trim();
			if(TextUtils.isEmpty(totalText)||TextUtils.isEmpty(accountText)){
				
				return;
			}
			   BigDecimal account = new BigDecimal(tv_accont.getText().toString().trim());  
		        BigDecimal totalmoney = new BigDecimal(tv_totalmoney.getText().toString().trim());
		        // Example: total 80 and balance 50 leave a positive difference and open
		        // RechargeActivity. A balance of 80 or more goes to accountPay.
		        if (Arith.sub(totalmoney,account) > 0) {  
		        	Intent intent=new Intent(OrderActivity.this,RechargeActivity.class);
		        	startActivity(intent);
		        }else{
		        	accountPay();
		        }
		}
		
	}

	/**
	 * 账户余额支付
	 */
	private void accountPay() {
		// The loading dialog is dismissed in both callbacks.
		DialogHelper.showLoading(this, R.drawable.loading_c);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", orderid);
		// Coupon parameters are sent only while noCoupon is false, and each only when it is
		// non-null.
		if (!noCoupon) {// 使用优惠券
			if (couponId != null) {
				params.put("couponId", couponId);
			}
			if (type != null) {
				params.put("couponType", type);
			}
		}

		HttpManagerByJson.orderaccountPay(this, params, new OkHttpJsonUtil.HttpCallBack() {

					@Override
					public void onSuccss(String json, int replyCode) {
						DialogHelper.dismissLoading();

						if (replyCode == 0) {
							// Oil and CwzOrder open their success screens after storing
							// jiaoyitype. Wb opens Activity_buy_result with wxby_inquiry true and
							// request code 1001.
							switch (payEntry) {
							case Oil:
								PreferenceApp.getInstance().setStringValue("jiaoyitype", payEntry.getValue());
								Intent intent=new Intent(OrderActivity.this,OrderSuccessActivity.class);
								
								startActivity(intent);
								break;
							case Wb:
								Intent wbIntent = new Intent(OrderActivity.this, Activity_buy_result.class);
								wbIntent.putExtra("wxby_inquiry", true);
								startActivityForResult(wbIntent, 1001);
								break;
							case CwzOrder:
								Intent intents = new Intent(OrderActivity.this,CwzPayOkActivity.class);
								PreferenceApp.getInstance().setStringValue("jiaoyitype", payEntry.getValue());
								startActivity(intents);
								break;
							default:
								break;
							}
						} else {//支付失败
							try {
								JSONObject jsonObject = new JSONObject(json);
								if (jsonObject.has("message")) {
									String text = jsonObject.getString("message");
									if (!TextUtils.isEmpty(text)) {

										Toast.makeText(
												OrderActivity.this, text,
												Toast.LENGTH_SHORT)
												.show();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// After the message toast, each entry opens its failure screen. Wb
							// reuses Activity_buy_result with wxby_inquiry false.
							switch (payEntry) {
							case Oil:
								Intent intents = new Intent(OrderActivity.this,CwzPayFailActivity.class);
								PreferenceApp.getInstance().setStringValue("jiaoyitype", payEntry.getValue());
								startActivity(intents);
								break;
							case Wb:
								Intent wbIntent = new Intent(OrderActivity.this, Activity_buy_result.class);
								wbIntent.putExtra("wxby_inquiry", false);
								startActivityForResult(wbIntent, 1001);
								break;
							case CwzOrder:
								Intent intent=new Intent(OrderActivity.this, CwzPayFailActivity.class);
								startActivity(intent);
								break;
							}
						}

					}

					@Override
					public void onFailure(String error) {
						// A transport failure only closes the dialog and shows no message.
						DialogHelper.dismissLoading();
					}
				});
	}

	@Override
	public void onEventMainThread(Object object) {
		//判断为微信支付
		if (object instanceof RequestWxType) {
			// Restores the method saved on submit; Alipay's failure callback posts this event
			// type.
			flag_zhifu_way = PreferenceApp.getInstance()
					.intValue("flag_zhifu_way");
		}
		// Recomputes the total from the selected coupon, or the full price when none is selected.
		if (object instanceof RequestWb) {
			// The total starts at the full price and is overwritten for each selected coupon, so
			// the last selected one wins; an empty list leaves the adapter unrefreshed.
			tv_totalmoney.setText(new BigDecimal(orderPrice).toString());
			for (int i = 0; i < couponpojolist.size(); i++) {
				OrderPay.CouponPojo bean = couponpojolist.get(i);
				if (bean.isClick()) {
					tv_totalmoney.setText(new BigDecimal(orderPrice).subtract(new BigDecimal(bean.getBalance()))
							.toString());
				}
				adapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * 获取支付宝需要支付的参数
	 */
	private void loadZhiFuBaoUrl() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_Id", orderid);

		if (!noCoupon) {// 使用优惠券
			if (couponId != null) {
				params.put("couponId", couponId);
			}
			if (type != null) {
				params.put("couponType", type);
			}
		}
		HttpManagerByJson.orderalipay(this, params,
				new OkHttpJsonUtil.HttpCallBack() {

					@Override
					public void onSuccss(String json, int replyCode) {

						if (replyCode == 0) {

							// The parsed reply goes to PayUtil.jumpZfb, which reports back through
							// the callback below.
							OrderAliPayReply oReply = JSON.parseObject(json,
									OrderAliPayReply.class);
							PayUtil.getInstanse();
							PayUtil.jumpZfb(oReply,
									OrderActivity.this, title,
									title,
									new PayUtil.PayResultRedict() {

										@Override
										public void onSuccssResult(String resultStatus) {
											switch (payEntry) {
											case Oil:
												PreferenceApp.getInstance().setStringValue("jiaoyitype", payEntry.getValue());
												Intent intent=new Intent(OrderActivity.this,OrderSuccessActivity.class);
												
												startActivity(intent);

												break;
											case Wb:
												Intent wbIntent = new Intent(
														OrderActivity.this, Activity_buy_result.class);
												// For Wb, wxby_inquiry is true only when
												// resultStatus equals "9000"; the other entries
												// route by which callback fired.
												boolean over = TextUtils.equals(
														resultStatus, "9000");
												wbIntent.putExtra(
														"wxby_inquiry",
														over);
												startActivityForResult(
														wbIntent,
														1001);
												break;
											case CwzOrder:
												Intent intents = new Intent(OrderActivity.this,CwzPayOkActivity.class);
												PreferenceApp.getInstance().setStringValue("jiaoyitype", payEntry.getValue());
												startActivity(intents);
												break;
											}
										}

										@Override
										public void onFailureResult(String resultStatus) {
											// Posted before routing, so the method selection can
											// be reloaded from preferences by onEventMainThread.
											EventBus.getDefault().post(
													new RequestWxType());
											switch (payEntry) {
											case Oil:
												Intent intents = new Intent(OrderActivity.this,CwzPayFailActivity.class);
												PreferenceApp.getInstance().setStringValue("jiaoyitype", payEntry.getValue());
												startActivity(intents);
												break;
											case Wb:
												Intent wbIntent = new Intent(
														OrderActivity.this, Activity_buy_result.class);
												boolean over = TextUtils.equals(
														resultStatus, "9000");
												wbIntent.putExtra(
														"wxby_inquiry",
														over);
												startActivityForResult(
														wbIntent,
														1001);
												break;
											case CwzOrder:
												Intent intent=new Intent(OrderActivity.this, CwzPayFailActivity.class);
												startActivity(intent);
												break;
											}
										}
									});

						} else {

							try {
								JSONObject jsonObject = new JSONObject(json);
								if (jsonObject.has("message")) {
									ToastUtil.showToastSafe(jsonObject
											.getString("message"));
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

	/**
	 * 获取微信支付的信息
	 * 
	 */

	private void loadWeixinUrl() {
		// Unlike Alipay, the WeChat request shows a loading dialog. The onFailure path also
		// dismisses it.
		DialogHelper.showLoading(this, R.drawable.loading_c);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_Id", orderid);
		if (!noCoupon) {// 使用优惠券
			if (couponId != null) {
				params.put("couponId", couponId);
			}
			if (type != null) {
				params.put("couponType", type);
			}
		}
		HttpManagerByJson.ordertenpay(this, params, new OkHttpJsonUtil.HttpCallBack() {

			@Override
			public void onSuccss(String json, int replyCode) {
				DialogHelper.dismissLoading();
				// The parsed reply is handed to PayUtil.jumpWx; this class does not route the
				// WeChat outcome to a result screen.
				if (replyCode == 0) {
					OrderTenPayReply oReply = JSON.parseObject(json,
							OrderTenPayReply.class);
					PayUtil.getInstanse();
					PayUtil.jumpWx(oReply);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.has("message")) {
							ToastUtil.showToastSafe(jsonObject
									.getString("message"));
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
	public void myclick(int position) {
		// This loop deselects every coupon other than the tapped one.
		for (int i = 0; i < couponpojolist.size(); i++) {
			OrderPay.CouponPojo bean = couponpojolist.get(i);
			// A coupon stays selected only if it was already selected and is the tapped one, so at
			// most the tapped coupon survives this loop.
			if (!bean.isClick() || i != position) {
				bean.setClick(false);
			} else {
				bean.setClick(true);
			}

		}
		

		// Tapping a coupon toggles it. Selecting subtracts its balance and clears noCoupon so the
		// coupon is sent. Deselecting restores the full price and sets noCoupon so no coupon is
		// sent, while couponId and type still hold this coupon's values.
		OrderPay.CouponPojo bean = couponpojolist.get(position);
		couponId = bean.getCouponId();
		type = bean.getType();
		if (!bean.isClick()) {
			noCoupon = false;
			bean.setClick(!noCoupon);
			// Example: orderPrice "100" with a coupon balance of "30" shows "70".
			tv_totalmoney.setText(new BigDecimal(orderPrice).subtract(new BigDecimal(bean.getBalance())).toString());
		} else {
			noCoupon = true;
			bean.setClick(!noCoupon);
			tv_totalmoney.setText(new BigDecimal(orderPrice).toString());
			
		}
		// The adapter is refreshed after every tap so the list reflects the new single selection.
		adapter.notifyDataSetChanged();

	}

}
