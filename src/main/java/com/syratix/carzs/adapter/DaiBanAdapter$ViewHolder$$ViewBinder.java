/*
 * Binds the DaiBanAdapter row holder's text and image fields to the views with ids tv_item and
 * iv_click inside a row, and clears both fields again in unbind. findRequiredView fails, naming
 * the quoted field, when a view is absent, and castView casts the found view to the field's type.
 */
package com.syratix.carzs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class DaiBanAdapter$ViewHolder$$ViewBinder<T extends DaiBanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'tv_item'");
    target.tv_item = finder.castView(view, R.id.tv_item, "field 'tv_item'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
  }

  @Override public void unbind(T target) {
    target.tv_item = null;
    target.iv_click = null;
  }
}
