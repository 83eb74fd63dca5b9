/*
 * Looks up the three views that `HelpSellSelectBrandActivity` uses (brand list, letter index bar
 * and letter overlay) by their ids, casts each one to its field type and assigns it, then nulls
 * the fields on unbind.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class HelpSellSelectBrandActivity$$ViewBinder<T extends HelpSellSelectBrandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.brandlist, "field 'brandlist'");
        // The cast makes a layout whose view at this id is not a ListView fail at bind time with
        // the field named.
        target.brandlist = (ListView) finder.castView(view, R.id.brandlist, "field 'brandlist'");
        view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
        target.llIndicator = (LinearLayout) finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
        view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
        target.tvLetter = (TextView) finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to these views after unbind.
        target.brandlist = null;
        target.llIndicator = null;
        target.tvLetter = null;
    }
}
