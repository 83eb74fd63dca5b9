package com.syratix.carzs.activity.multiselectcity;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

/**
 * Looks up by id the five views the activity's layout must contain and assigns them to the
 * activity's package-visible fields. findRequiredView fails with the given field description when
 * an id is missing, so a layout lacking one of these ids fails at bind time. unbind clears the
 * same fields so the activity no longer references those views.
 */
public class SerchCityActivity$$ViewBinder<T extends SerchCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.navigation_right, "field 'navigationRight'");
    target.navigationRight = finder.castView(view, R.id.navigation_right, "field 'navigationRight'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.lv_city, "field 'lvCity'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
  }

  @Override public void unbind(T target) {
    target.etSerach = null;
    target.navigationRight = null;
    target.lvCity = null;
    target.llIndicator = null;
    target.tvLetter = null;
  }
}
