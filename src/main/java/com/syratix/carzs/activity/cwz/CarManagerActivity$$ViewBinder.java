/*
 * Connects CarManagerActivity to its layout. bind looks up each of six required views by resource
 * id in the source and casts it into the matching field of the target. The description string
 * passed to findRequiredView names the field, and ButterKnife uses it in the error it throws when
 * a view is missing. unbind nulls the same six fields so the activity no longer holds the views.
 */
package com.syratix.carzs.activity.cwz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.view.swipe.SwipeMenuRecyclerView;

public class CarManagerActivity$$ViewBinder<T extends CarManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rsw_car_manager, "field 'rswCarManager'");
    // castView converts the found View to the field's declared type, here the swipe menu list.
    target.rswCarManager = finder.castView(view, R.id.rsw_car_manager, "field 'rswCarManager'");
    view = finder.findRequiredView(source, R.id.navigation_left, "field 'navigationLeft'");
    target.navigationLeft = finder.castView(view, R.id.navigation_left, "field 'navigationLeft'");
    view = finder.findRequiredView(source, R.id.navigation_right, "field 'navigationRight'");
    target.navigationRight = finder.castView(view, R.id.navigation_right, "field 'navigationRight'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.ll_noorder, "field 'llNoorder'");
    target.llNoorder = finder.castView(view, R.id.ll_noorder, "field 'llNoorder'");
  }

  /**
   * Mirrors bind field for field, so any field added to bind needs a null here as well.
   */
  @Override public void unbind(T target) {
    target.rswCarManager = null;
    target.navigationLeft = null;
    target.navigationRight = null;
    target.tvSort = null;
    target.llAdd = null;
    target.llNoorder = null;
  }
}
