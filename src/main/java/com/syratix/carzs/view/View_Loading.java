/*
 * Loading view that inflates a layout holding one image, sets an animation resource on that image
 * and keeps the resulting AnimationDrawable, which callers reach through the getter.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syratix.carzs.R;

public class View_Loading extends RelativeLayout {

	private AnimationDrawable animationDrawable;

	/**
	 * @return the animationDrawable
	 */
	public AnimationDrawable getAnimationDrawable() {
		return animationDrawable;
	}

	/**
	 * @param animationDrawable
	 *            the animationDrawable to set
	 */
	public void setAnimationDrawable(AnimationDrawable animationDrawable) {
		this.animationDrawable = animationDrawable;
	}

	public View_Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then attached as this layout's child below.
		View v = inflater.inflate(R.layout.fragement_loading, null);

		ImageView iv_loadingcircle = (ImageView) v
				.findViewById(R.id.iv_loadingcircle);
		iv_loadingcircle.setImageResource(R.anim.circle_loading);
		// The cast throws ClassCastException unless the resource set above yields an
		// AnimationDrawable.
		animationDrawable = (AnimationDrawable) iv_loadingcircle.getDrawable();
		addView(v);

	}
}
