/*
 * Shows the contact page: the layout is set, the bar title becomes 联系我们, and the version label
 * reads 当前版本V followed by the value of SystemUtils.getAppVersionName().
 */
package com.syratix.carzs.activity.other;

import android.os.Bundle;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.SystemUtils;

/**
 * 联系我们: the app's name, version and contact details.
 */
public class AboutUsActivity extends HttpActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitle("联系我们");
		((TextView) findViewById(R.id.tv_version)).setText("当前版本V" + SystemUtils.getAppVersionName());
	}
}
