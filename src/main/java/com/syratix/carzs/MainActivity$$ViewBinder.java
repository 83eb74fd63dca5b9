/*
 * Connects MainActivity's six annotated view fields to the inflated layout and releases them
 * again. bind looks up each id in the source and stores the cast view in the target, and it stops
 * with an error naming the field when a view is missing or has another type. unbind sets the same
 * six fields back to null, so the views must not be used after it.
 */
package com.syratix.carzs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.syratix.carzs.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in error messages, so it must name the field that the
    // next line assigns.
    view = (View) finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = (TextView) finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = (View) finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
    target.tvNews = (TextView) finder.castView(view, R.id.tv_news, "field 'tvNews'");
    view = (View) finder.findRequiredView(source, R.id.tv_box, "field 'tvBox'");
    target.tvBox = (TextView) finder.castView(view, R.id.tv_box, "field 'tvBox'");
    view = (View) finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = (TextView) finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = (View) finder.findRequiredView(source, R.id.main_tab, "field 'mainTab'");
    target.mainTab = (LinearLayout) finder.castView(view, R.id.main_tab, "field 'mainTab'");
    view = (View) finder.findRequiredView(source, R.id.milkContain, "field 'milkContain'");
    target.milkContain = (FrameLayout) finder.castView(view, R.id.milkContain, "field 'milkContain'");
  }

  @Override public void unbind(T target) {
    target.tvHome = null;
    target.tvNews = null;
    target.tvBox = null;
    target.tvUser = null;
    target.mainTab = null;
    target.milkContain = null;
  }
}
