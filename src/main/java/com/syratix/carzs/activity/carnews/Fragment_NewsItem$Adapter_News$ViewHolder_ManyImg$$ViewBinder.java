/*
 * Binds the eight views of a many-image news row to a ViewHolder_ManyImg and can clear them again.
 * The holder's constructor passes its row view to ButterKnife.bind, which lands in bind here, and
 * Adapter_News then reads the fields in getView. The three image views are bound as separate
 * fields so the adapter can fill them by index.
 */
package com.syratix.carzs.activity.carnews;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Fragment_NewsItem$Adapter_News$ViewHolder_ManyImg$$ViewBinder<T extends com.syratix.carzs.activity.carnews.Fragment_NewsItem.Adapter_News.ViewHolder_ManyImg> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved against the row view given as source; any id absent from the many-image row
   * layout ends binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.iv_img01, "field 'ivImg01'");
    target.ivImg01 = finder.castView(view, R.id.iv_img01, "field 'ivImg01'");
    view = finder.findRequiredView(source, R.id.iv_img02, "field 'ivImg02'");
    target.ivImg02 = finder.castView(view, R.id.iv_img02, "field 'ivImg02'");
    view = finder.findRequiredView(source, R.id.iv_img03, "field 'ivImg03'");
    target.ivImg03 = finder.castView(view, R.id.iv_img03, "field 'ivImg03'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_readcount, "field 'tvReadcount'");
    target.tvReadcount = finder.castView(view, R.id.tv_readcount, "field 'tvReadcount'");
  }

  /**
   * Drops the references to all eight views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.llTag = null;
    target.ivImg01 = null;
    target.ivImg02 = null;
    target.ivImg03 = null;
    target.tvSource = null;
    target.tvTime = null;
    target.tvReadcount = null;
  }
}
