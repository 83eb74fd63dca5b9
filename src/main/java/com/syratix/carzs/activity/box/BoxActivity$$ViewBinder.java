/*
 * Binds the box screen's two square grids and two section headers from the source by id, casting
 * each to its declared type, and nulls the same four fields on unbind.
 */
package com.syratix.carzs.activity.box;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.view.squaregridview.SquareGridView;

public class BoxActivity$$ViewBinder<T extends BoxActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup requires the view, so a layout without one of these ids fails binding rather
        // than leaving a field null.
        view = finder.findRequiredView(source, R.id.mysquare_youhui, "field 'mysquareYouhui'");
        target.mysquareYouhui = (SquareGridView) finder.castView(view, R.id.mysquare_youhui, "field 'mysquareYouhui'");
        view = finder.findRequiredView(source, R.id.mysquare_service, "field 'mysquareService'");
        target.mysquareService = (SquareGridView) finder.castView(view, R.id.mysquare_service, "field 'mysquareService'");
        view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tvYouhui'");
        target.tvYouhui = (TextView) finder.castView(view, R.id.tv_youhui, "field 'tvYouhui'");
        view = finder.findRequiredView(source, R.id.tv_chezhu, "field 'tvChezhu'");
        target.tvChezhu = (TextView) finder.castView(view, R.id.tv_chezhu, "field 'tvChezhu'");
    }

    /**
     * Clearing the fields lets the activity drop its view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.mysquareYouhui = null;
        target.mysquareService = null;
        target.tvYouhui = null;
        target.tvChezhu = null;
    }
}
