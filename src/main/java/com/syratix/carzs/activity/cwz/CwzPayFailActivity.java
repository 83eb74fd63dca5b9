/*
 * Shown after a payment fails; both buttons look up the transaction type that the paying screen
 * stored under "jiaoyitype", map it to a PayEntry and close screens accordingly. Retry closes only
 * this screen for Oil, CwzOrder and Cwz, and does nothing for other entries. Cancel also closes
 * one, two or three earlier screens for Oil, CwzOrder and Cwz so the user lands further back,
 * while ChongZhi closes just this one.
 */
package com.syratix.carzs.activity.cwz;

import android.os.Bundle;
import android.view.View;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.util.LogUtil;

public class CwzPayFailActivity extends BaseActivity implements View.OnClickListener{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cwz_pay_fail);
		setTitle(getString(R.string.cwz_pay_title));
		findViewById(R.id.cwz_pay_repay).setOnClickListener(this);
		findViewById(R.id.cwz_pay_cancel).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		 if (R.id.cwz_pay_repay==v.getId()) {
			String jumptype = PreferenceApp.getInstance().stringValue("jiaoyitype");
			PayEntry payEntry = PayEntry.getPayEntry(jumptype);
			switch (payEntry) {
				case Oil:{
						finish();
					break;
				}
				case CwzOrder: {
					finish();
					break;
				}
				case Cwz:{
					LogUtil.print("Cwz");
					finish();
					break;
				}
				default:
					break;
			}
		}
		else if (R.id.cwz_pay_cancel == v.getId()) {
			 String jumptype = PreferenceApp.getInstance().stringValue("jiaoyitype");
			PayEntry payEntry = PayEntry.getPayEntry(jumptype);
			LogUtil.print("payEntry====" + payEntry);
			switch (payEntry) {
				case Oil:{
					finish();
					// Each finishPrev call closes one more earlier screen, so the count chooses
					// how far back the user returns.
					BaseActivity.finishPrev(this);
					break;
				}
				case CwzOrder:{
					finish();
					BaseActivity.finishPrev(this);
					BaseActivity.finishPrev(this);
					break;
				}
				case Cwz:{
					LogUtil.print("Cwz");
					finish();
					BaseActivity.finishPrev(this);
					BaseActivity.finishPrev(this);
					BaseActivity.finishPrev(this);
					break;
				}
				case ChongZhi: {
					finish();
					break;
				}
				default:
					break;
			}
		}
	}
}
