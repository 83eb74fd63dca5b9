/*
 * Binds the six views of a single-image news row to a ViewHolder_OneImg and can clear them; the
 * holder's constructor calls ButterKnife.bind with its row, and Adapter_News.getView fills the
 * fields for each one-image item.
 */
package com.syratix.carzs.activity.carnews;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Fragment_NewsItem$Adapter_News$ViewHolder_OneImg$$ViewBinder<T extends com.syratix.carzs.activity.carnews.Fragment_NewsItem.Adapter_News.ViewHolder_OneImg> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field must find its id in the row passed as source, and each view is cast to its field's
   * type, such as FlowLayout for llTag.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_readcount, "field 'tvReadcount'");
    target.tvReadcount = finder.castView(view, R.id.tv_readcount, "field 'tvReadcount'");
  }

  /**
   * Nulls the six view fields.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
    target.llTag = null;
    target.tvSource = null;
    target.tvTime = null;
    target.tvReadcount = null;
  }
}
