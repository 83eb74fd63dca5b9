/*
 * Hosts two tabs in the R.id.fl container: a CarSppraisalFragment tagged "carsppraisal" and a
 * HistoricalRecordFragment tagged "historicalrecord". The appraisal tab is added on creation and
 * receives an optional non-zero "carid" from the intent as an argument. Tab clicks look up both
 * fragments by tag, hide one and show or create the other, so each stays alive with its state. The
 * right navigation item is shown only on the history tab.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.fragement.base.HttpFragmentActivity;
import com.syratix.carzs.fragement.usedcarsppraisal.CarSppraisalFragment;
import com.syratix.carzs.fragement.usedcarsppraisal.HistoricalRecordFragment;

public class UsedCarSppraisal extends HttpFragmentActivity implements View.OnClickListener {

	private LinearLayout ll_historical_record, ll_car_sppraisal;
	private FragmentTransaction ft, ft1;
	private Fragment carsppraisalfragment, historicalrecordfragment;
	private FragmentManager fm;
	private View view1, view2;
	private TextView tv_car_sppraisal, tv_historical_record;
	private RelativeLayout navigation_left, navigation_right;
	/**
	 * 0 means no car was passed; only a non-zero value is forwarded to the appraisal fragment as
	 * its "carid" argument.
	 */
	private long carid;

	@Override
	protected boolean showNavigation() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercarsppraisal);
		// initdata has to run before ininview, because ininview reads carid when building the
		// first fragment.
		initdata();
		ininview();
	}

	private void initdata() {
		if(getIntent().getExtras() != null){
			carid = getIntent().getExtras().getLong("carid");
		}
	}

	private void ininview() {
		navigation_left = (RelativeLayout) findViewById(R.id.navigation_left);
		navigation_left.setOnClickListener(this);
		navigation_right = (RelativeLayout) findViewById(R.id.navigation_right);
		navigation_right.setOnClickListener(this);
		fm = getSupportFragmentManager();
		ll_historical_record = (LinearLayout) findViewById(R.id.ll_historical_record);
		ll_historical_record.setOnClickListener(this);
		ll_car_sppraisal = (LinearLayout) findViewById(R.id.ll_car_sppraisal);
		ll_car_sppraisal.setOnClickListener(this);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		tv_car_sppraisal = (TextView) findViewById(R.id.tv_car_sppraisal);
		tv_historical_record = (TextView) findViewById(R.id.tv_historical_record);
		navigation_right.setVisibility(View.GONE);
		// 设置首页显示Fragment
		FragmentTransaction ft = fm.beginTransaction();
		carsppraisalfragment = new CarSppraisalFragment();
		Bundle bundle = new Bundle();
		if(carid != 0){
			bundle.putLong("carid", carid);
			carsppraisalfragment.setArguments(bundle);
		}
		// After the activity is recreated the FragmentManager already holds the tagged fragment;
		// adding again would stack a second copy in R.id.fl, so the new instance is then left
		// unattached.
		if (fm.findFragmentByTag("carsppraisal") == null) {
			ft.add(R.id.fl, carsppraisalfragment, "carsppraisal");
		}
		ft.commit();

	}

	@Override
	public void onClick(View v) {
		// Both fragments are looked up by tag on each click rather than trusting the fields, so
		// the attached instances are used even when ininview left an unattached one in the field.
		carsppraisalfragment = fm.findFragmentByTag("carsppraisal");
		historicalrecordfragment = fm.findFragmentByTag("historicalrecord");
		switch (v.getId()) {
		case R.id.navigation_left:
			finish();
			break;
		case R.id.ll_car_sppraisal:
			navigation_right.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
			tv_car_sppraisal.setTextColor(getResources().getColor(R.color.tv_cpcc));
			tv_historical_record.setTextColor(getResources().getColor(R.color.tv_co));
			// A committed transaction cannot be reused, so each tab switch begins a fresh one.
			ft = fm.beginTransaction();
			if (historicalrecordfragment != null) {
				ft.hide(historicalrecordfragment);
			}
			// Hide and show keep both fragments in the container; a fragment is created only when
			// its tab is chosen and no instance with its tag exists yet.
			if (carsppraisalfragment == null) {
				carsppraisalfragment = new CarSppraisalFragment();
				ft.add(R.id.fl, carsppraisalfragment, "carsppraisal");
			} else {
				ft.show(carsppraisalfragment);
			}
			ft.commit();
			break;
		case R.id.ll_historical_record:
			// view1 and view2 swap visibility and the two labels swap the tv_cpcc and tv_co colors
			// to mark the active tab, mirroring the appraisal case.
			navigation_right.setVisibility(View.VISIBLE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			tv_historical_record.setTextColor(getResources().getColor(R.color.tv_cpcc));
			tv_car_sppraisal.setTextColor(getResources().getColor(R.color.tv_co));
			ft1 = fm.beginTransaction();
			if (carsppraisalfragment != null) {
				ft1.hide(carsppraisalfragment);
			}
			if (historicalrecordfragment == null) {
				historicalrecordfragment = new HistoricalRecordFragment();
				ft1.add(R.id.fl, historicalrecordfragment, "historicalrecord");
			} else {
				ft1.show(historicalrecordfragment);
			}
			ft1.commit();
			break;
		default:
			break;
		}
	}

}
