/*
 * Shows the page after a successful payment, choosing its explanatory text from the "jiaoyitype"
 * preference that OrderActivity writes before opening this screen. onCreate binds the views in
 * initview and then fills them in setdata. The confirm button finishes this screen and then calls
 * BaseActivity.finishPrev twice.
 */
package com.syratix.carzs.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.eunm.PayEntry;

public class OrderSuccessActivity extends HttpActivity implements View.OnClickListener {

	private TextView tv1, tv2, tv_phone;
	private ImageView iv_status;
	private Button bt_submit;
	private String jiaoyitype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu_status_page);
		setTitle("充值成功");
		BaseApplication.getInstance().addActivity(this);
		initview();
		setdata();

	}

	private void setdata() {
		jiaoyitype = PreferenceApp.getInstance().stringValue("jiaoyitype");
		// All three listed entries get the same headline and differ only in tv2. Any other entry
		// leaves the layout's own text in place.
		PayEntry payEntry = PayEntry.getPayEntry(jiaoyitype);
		switch (payEntry) {
		case Oil:
			tv1.setText("恭喜您, 支付成功");
			tv2.setText("加油卡完成网上充值后,需到所充值油卡当地加油站请工作人员进行激活");
			break;
		case CwzOrder:
			tv1.setText("恭喜您, 支付成功");
			tv2.setText("如缴费失败,我们将手机短信通知您。");
			break;
		case Wb:
			tv1.setText("恭喜您, 支付成功");
			tv2.setText("查询报告将在30分钟内发送给您,您可在维修/保养记录中查看");
			break;
		}
		bt_submit.setText("确认");
		iv_status.setImageResource(R.drawable.icon_ticket_succeed);
	}

	private void initview() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		iv_status = (ImageView) findViewById(R.id.iv_status);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		// The number is read once, when the views are bound, from the layout text. Tapping it
		// opens the dialer with that number filled in and does not place the call.
		final String phone=tv_phone.getText().toString().trim();
		tv_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentkfrx = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
				startActivity(intentkfrx);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			finish();
			BaseActivity.finishPrev(this);
			BaseActivity.finishPrev(this);
			break;

		}
	}

}
