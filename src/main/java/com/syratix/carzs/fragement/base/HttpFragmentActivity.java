/*
 * Adds a second layout layer: each setContentView call first installs activity_http into the base
 * content area, then places the requested layout inside http_content. A lazily loaded rotation
 * animation is kept for subclasses to show loading.
 */
package com.syratix.carzs.fragement.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.syratix.carzs.R;

public class HttpFragmentActivity extends BaseFragmentActivity {
	protected Animation loadingAnim = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Installing activity_http through the base class replaces earlier base content, so
		// http_content starts empty on each call.
		super.setContentView(R.layout.activity_http);
		if (layoutResID == R.layout.activity_http) {
			return;
		}
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.http_content);
		viewGroup.removeAllViews();
		View v = View.inflate(this, layoutResID, null);
		// 与父容器同宽
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		viewGroup.addView(v);
	}
	
	/**
	 * Loads the animation only once, so repeated calls reuse it; the linear interpolator keeps the
	 * rotation speed constant.
	 */
	protected void initLoadingAnim(){
		if(this.loadingAnim == null){
			loadingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
			LinearInterpolator lin = new LinearInterpolator();
			loadingAnim.setInterpolator(lin);
		}
	}
	
}
