/*
 * Looks up the five views that `HelpSellActivity` uses by their ids, casts each one to its field
 * type and assigns it, then clears those fields again on unbind.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class HelpSellActivity$$ViewBinder<T extends HelpSellActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the layout lacks the id, so a
        // layout change fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.tv_select_brand, "field 'tvSelectBrand'");
        target.tvSelectBrand = (TextView) finder.castView(view, R.id.tv_select_brand, "field 'tvSelectBrand'");
        view = finder.findRequiredView(source, R.id.ll_select_brand, "field 'llSelectBrand'");
        target.llSelectBrand = (LinearLayout) finder.castView(view, R.id.ll_select_brand, "field 'llSelectBrand'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.ll_helpsell, "field 'llHelpsell'");
        target.llHelpsell = (LinearLayout) finder.castView(view, R.id.ll_helpsell, "field 'llHelpsell'");
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
        target.tvCall = (TextView) finder.castView(view, R.id.tv_call, "field 'tvCall'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views once they are unbound.
        target.tvSelectBrand = null;
        target.llSelectBrand = null;
        target.etMobile = null;
        target.llHelpsell = null;
        target.tvCall = null;
    }
}
