/*
 * Activity base that puts every screen inside the common activity_http layout, placing the
 * requested layout in its http_content container. It also gives subclasses a rotation animation
 * that is loaded once.
 */
package com.syratix.carzs.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.syratix.carzs.R;

public class HttpActivity extends BaseActivity {
    protected Animation loadingAnim = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The wrapper is always set first. Passing activity_http itself shows the wrapper alone,
        // with nothing inflated into it.
        super.setContentView(R.layout.activity_http);
        if (layoutResID != R.layout.activity_http) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.http_content);
            // Clearing the container first means a later call replaces the content instead of
            // stacking a second copy.
            viewGroup.removeAllViews();
            View v = View.inflate(this, layoutResID, null);
            // The inflated view fills the container in both directions.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(params);
            viewGroup.addView(v);
        }
    }

    /**
     * Loads the animation only on the first call. The linear interpolator keeps the rotation at a
     * constant speed.
     */
    protected void initLoadingAnim() {
        if (loadingAnim == null) {
            loadingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnim.setInterpolator(lin);
        }
    }
}
