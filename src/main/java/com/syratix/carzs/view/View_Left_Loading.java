/*
 * Loading indicator that inflates fragement_left_loading, puts the circle_left_loading drawable on
 * its image, and keeps that drawable as an AnimationDrawable for callers to start or stop. The
 * time label is exposed through a getter. Only the XML-style constructor exists.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;

public class View_Left_Loading extends RelativeLayout {
	private ImageView iv_loadingleftcircle;
	private TextView tv_left_time;
	private AnimationDrawable animationDrawable;

	
	public AnimationDrawable getAnimationDrawable() {
		return animationDrawable;
	}


	public void setAnimationDrawable(AnimationDrawable animationDrawable) {
		this.animationDrawable = animationDrawable;
	}


	public View_Left_Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's own layout attributes are not applied; the
		// view is attached by addView at the end.
		View v = layoutInflater.inflate(R.layout.fragement_left_loading, null);
		iv_loadingleftcircle=(ImageView) v.findViewById(R.id.iv_loadingleftcircle);
		tv_left_time=(TextView) v.findViewById(R.id.tv_left_time);
		iv_loadingleftcircle.setImageResource(R.drawable.circle_left_loading);
		// The cast requires circle_left_loading to be an animation drawable.
		animationDrawable=(AnimationDrawable) iv_loadingleftcircle.getDrawable();
		
		// 将自定义控件View添加到RelativeLayout里
		addView(v);
	}
	/**
	 * Lets callers set the time text shown beside the animation.
	 */
	public TextView getTv_left_time() {
		return tv_left_time;
	}


	
}
