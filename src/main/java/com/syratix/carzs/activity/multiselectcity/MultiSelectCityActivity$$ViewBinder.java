/*
 * Fills the six view fields of a MultiSelectCityActivity from its layout and clears them again, so
 * the activity can use them as plain fields.
 */
package com.syratix.carzs.activity.multiselectcity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class MultiSelectCityActivity$$ViewBinder<T extends com.syratix.carzs.activity.multiselectcity.MultiSelectCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by resource id with findRequiredView and then cast to its field's type with
   * castView, so a missing id or a view of the wrong class fails here, and the quoted field name
   * labels the error; bind must run after the layout is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.navigation_left, "field 'navigationLeft'");
    target.navigationLeft = (RelativeLayout) finder.castView(view, R.id.navigation_left, "field 'navigationLeft'");
    view = (View) finder.findRequiredView(source, R.id.navigation_right, "field 'navigationRight'");
    target.navigationRight = (RelativeLayout) finder.castView(view, R.id.navigation_right, "field 'navigationRight'");
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = (View) finder.findRequiredView(source, R.id.lv_city, "field 'lvCity'");
    target.lvCity = (ListView) finder.castView(view, R.id.lv_city, "field 'lvCity'");
    view = (View) finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = (LinearLayout) finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = (View) finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = (TextView) finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
  }

  /**
   * Sets every field bind assigned back to null, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.navigationLeft = null;
    target.navigationRight = null;
    target.rlTop = null;
    target.lvCity = null;
    target.llIndicator = null;
    target.tvLetter = null;
  }
}
