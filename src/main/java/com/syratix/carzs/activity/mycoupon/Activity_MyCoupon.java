/*
 * Shows the coupon screen. onCreate sets the layout and title, then ButterKnife fills the tab
 * strip and pager marked with Bind. The overrides give BaseActivity its navigation colours and
 * mark this screen as not first-level.
 */
package com.syratix.carzs.activity.mycoupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.carhepler.TabHorizontalScrollView;

/**
 * 优惠劵
 */
public class Activity_MyCoupon extends BaseActivity {

    @Bind(R.id.tabs)
    TabHorizontalScrollView tabs;
    @Bind(R.id.vp)
    ViewPager vp;

    @Override
    protected int navigationColor() {
        return -1;
    }

    @Override
    protected int navigationTextColor() {
        return Color.rgb(3, 162, 252);
    }


    @Override
    protected boolean isFirstLevel() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        setTitle("优惠劵");
        // Must come after setContentView, since the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);


    }
}
