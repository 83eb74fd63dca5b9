/*
 * Connects AccountDetailsActivity's six annotated view fields to the inflated layout: the
 * navigation areas, the recharge label, a header row, the paged list and the pull-to-refresh
 * layout. bind finds each required id in the source and casts it to the field's type, failing with
 * a message that names the field when the view is missing or has another type. unbind sets all six
 * fields back to null.
 */
package com.syratix.carzs.activity.accountdetails;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.LoadMoreListView;
import com.syratix.carzs.carhepler.RefreshLayout;

public class AccountDetailsActivity$$ViewBinder<T extends com.syratix.carzs.activity.accountdetails.AccountDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.navigation_left, "field 'navigationLeft'");
    target.navigationLeft = (RelativeLayout) finder.castView(view, R.id.navigation_left, "field 'navigationLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi'");
    target.tvChongzhi = (TextView) finder.castView(view, R.id.tv_chongzhi, "field 'tvChongzhi'");
    view = (View) finder.findRequiredView(source, R.id.navigation_right, "field 'navigationRight'");
    target.navigationRight = (RelativeLayout) finder.castView(view, R.id.navigation_right, "field 'navigationRight'");
    view = (View) finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
    view = (View) finder.findRequiredView(source, R.id.lv_account, "field 'lvAccount'");
    // The list and refresh fields use the app's own LoadMoreListView and RefreshLayout classes, so
    // the layout must declare those types at these ids or the cast fails.
    target.lvAccount = (LoadMoreListView) finder.castView(view, R.id.lv_account, "field 'lvAccount'");
    view = (View) finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
    target.viewRefresh = (RefreshLayout) finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
  }

  @Override public void unbind(T target) {
    target.navigationLeft = null;
    target.tvChongzhi = null;
    target.navigationRight = null;
    target.rl1 = null;
    target.lvAccount = null;
    target.viewRefresh = null;
  }
}
