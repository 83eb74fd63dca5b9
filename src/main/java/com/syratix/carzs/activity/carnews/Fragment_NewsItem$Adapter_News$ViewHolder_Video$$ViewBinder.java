/*
 * Binds the six views of a video news row to a ViewHolder_Video and can clear them; the ids are
 * the same as for the one-image row, but they are found in the video row layout that Adapter_News
 * inflates for items of type 2.
 */
package com.syratix.carzs.activity.carnews;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Fragment_NewsItem$Adapter_News$ViewHolder_Video$$ViewBinder<T extends com.syratix.carzs.activity.carnews.Fragment_NewsItem.Adapter_News.ViewHolder_Video> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run against source, the video row view; a missing id ends binding with an error naming
   * the field.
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
   * Clears all six fields so the holder keeps no views.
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
