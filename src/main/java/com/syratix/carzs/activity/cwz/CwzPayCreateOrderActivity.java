/*
 * Creates the fine-payment order for the chosen car and violations, shows its summary, and hands
 * it on to the confirm screen. onCreate reads the car id, mobile number and comma-separated unique
 * ids from the intent, binds the views, then loaddata posts them. A successful reply fills wReply,
 * totalMoney, payDesc and orderid, and those four values are what the submit button passes to
 * CwzPayConfirmActivity.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CwzPayCreateOrderActivity extends HttpActivity implements View.OnClickListener {
	
	TextView orderMoneyView,cwz_order_money,moneyView,serviceMoneyView,orderDescView,orderDateView;
	LinearLayout ll_order_money;
	String mobile,totalMoney;
	long car_id,orderid;
	List<String> uniques;
	TrafficOrderCreate20Reply wReply;
	private String payDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cwz_pay_create_order);
		setTitle(getString(R.string.cwz_pay_title));
		initdata();
		initview();
		loaddata();
	}
	
	/**
	 * On reply code 0 the total is the exact decimal sum of the fine and the service fee, for
	 * example "200" plus "15.5" giving "215.5"; other codes only toast the server message when
	 * present.
	 */
	private void loaddata() {
		Map<String, Object> params  = new HashMap<String, Object>();
		params.put("car_id", car_id);
		params.put("mobile", mobile);
		params.put("uniques", uniques);
		HttpManagerByJson.ordertrafficcreate20(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json,int replyCode) {
				if (replyCode==0) {
					wReply = JSON.parseObject(json,TrafficOrderCreate20Reply.class);
					totalMoney = new BigDecimal(wReply.getFineFee()).add(new BigDecimal(wReply.getServiceFee())).toString();
					// Views get a "￥" prefix, but totalMoney itself stays a bare number because
					// the confirm screen parses it with BigDecimal.
					orderMoneyView.setText("￥"+totalMoney);
					moneyView.setText("￥"+wReply.getFineFee());
					serviceMoneyView.setText("￥"+wReply.getServiceFee());
					// The count and car number come from the reply; this text later becomes the
					// Alipay description on the confirm screen.
					payDesc = "订单含" + wReply.getNum() + "条违章 ("+ wReply.getCarNo() + ")";
					// converTimeYmd turns the first eight characters of serverTime into
					// hyphen-joined parts, or yields null when the value is shorter.
					orderDateView.setText(converTimeYmd(String.valueOf(wReply.getServerTime())));
					orderDescView.setText(payDesc);
					cwz_order_money.setText("￥"+totalMoney);
					// Stays 0 until this reply arrives.
					orderid = wReply.getOrder_id();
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

	private void initdata() {
		String struniques = getIntent().getExtras().getString("uniques");
		mobile = getIntent().getExtras().getString("mobile");
		car_id = getIntent().getExtras().getLong("car_id", 0);
		// split keeps order; an empty string yields one empty element, and "a,b" yields two.
		uniques = array2list(struniques.split(","));
	}
	
	private void initview() {
		ll_order_money = (LinearLayout) findViewById(R.id.ll_order_money);
		cwz_order_money = (TextView) findViewById(R.id.cwz_order_money);
		orderMoneyView = (TextView) findViewById(R.id.cwz_pay_orderMoney);
		moneyView = (TextView) findViewById(R.id.cwz_pay_money);
		serviceMoneyView = (TextView) findViewById(R.id.cwz_pay_service_money);
		orderDescView = (TextView) findViewById(R.id.cwz_pay_order_desc);
		orderDateView = (TextView) findViewById(R.id.cwz_pay_order_submittime);
		findViewById(R.id.cwz_pay_submit).setOnClickListener(this);
	}


	/**
	 * Copies the array in order into a new list sized to the array; a null array gives null.
	 */
	public static <T> List<T> array2list(T[] array){
		if(array == null)
			return null;
		List<T> result = new ArrayList<T>(array.length);
		for(T item:array){
			result.add(item);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cwz_pay_submit:
			// totalMoney is null until the create request succeeds, so submitting before that
			// does nothing.
			if (totalMoney == null) {
				break;
			}
			Intent intent = new Intent(this, CwzPayConfirmActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("totalMoney", totalMoney.toString());
			intent.putExtra("payDesc", payDesc);
			intent.putExtra(CwzPayConfirmActivity.FINE_ORDER, wReply);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

    /** 转化日期格式 */
    public static String converTimeYmd(String time) {
        StringBuffer maketime = null;
        try {
            maketime = new StringBuffer();
            maketime.append(time.substring(0, 4)).append("-")
                    .append(time.substring(4, 6)).append("-")
                    .append(time.substring(6, 8));
        } catch (Exception e) {
            e.printStackTrace();
            maketime = null;
        }
        if (maketime == null) {
            return null;
        } else {
            return maketime.toString();
        }
    }
}
