/*
 * Rotates a view from a start angle to an end angle over 500 ms with a ValueAnimator.
 */
package com.syratix.carzs.util;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.View;

public class AnimotionUtil {

	
	public static void startRotationAnim(final View view,float start,float end){
		ValueAnimator valueAnimator=ValueAnimator.ofFloat(start,end).setDuration(500);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@TargetApi(12)
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofFloat makes every animated value a Float, so the cast holds, and each frame
				// writes it to setRotation in degrees.
				float  value= (Float)animation.getAnimatedValue();
				view.setRotation(value);
			}
		});
		valueAnimator.start();
	}
}
