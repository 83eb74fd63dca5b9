/*
 * Generated ButterKnife binder that looks up the grid and the submit text view by id and assigns
 * them straight into the activity's fields. This is why those fields cannot be private. unbind
 * sets both fields back to null.
 */
package com.syratix.carzs.activity.daiban;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class DaiBanActivity$$ViewBinder<T extends DaiBanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_daiban, "field 'gvDaiban'");
    target.gvDaiban = finder.castView(view, R.id.gv_daiban, "field 'gvDaiban'");
    view = finder.findRequiredView(source, R.id.tv_helpsell, "field 'tvHelpsell'");
    target.tvHelpsell = finder.castView(view, R.id.tv_helpsell, "field 'tvHelpsell'");
  }

  @Override
  public void unbind(T target) {
    target.gvDaiban = null;
    target.tvHelpsell = null;
  }
}
