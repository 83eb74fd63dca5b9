/*
 * Connects Fragment_NewsItem's five view fields to the views of its inflated layout and clears
 * them again; the fragment's ButterKnife.bind in onCreateView reaches bind here, and
 * ButterKnife.unbind in onDestroyView reaches unbind.
 */
package com.syratix.carzs.activity.carnews;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Fragment_NewsItem$$ViewBinder<T extends com.syratix.carzs.activity.carnews.Fragment_NewsItem> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source and cast to its field's type; a missing id stops binding
   * with an error naming the field from the string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  /**
   * Nulls every bound field so the fragment holds no views.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.viewRefresh = null;
    target.iv = null;
    target.tv = null;
    target.viewEmpty = null;
  }
}
