/*
 * Fills the activity's tabs and vp fields. bind finds each view by id in the source, failing if it
 * is absent, and casts it to the field's type. unbind clears both references so the views can be
 * released.
 */
package com.syratix.carzs.activity.mycoupon;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.TabHorizontalScrollView;

public class Activity_MyCoupon$$ViewBinder<T extends Activity_MyCoupon> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.vp = null;
    }
}
