/*
 * Looks up each of the six views of the payment result screen holder by id in the source view and
 * assigns it, cast, to the matching holder field, then clears those fields on unbind. Whichever
 * result layout the activity sets must contain all six ids, because each one is looked up as
 * required.
 */
package com.syratix.carzs.activity.wxby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Activity_buy_result$ViewHolder$$ViewBinder<T extends Activity_buy_result.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView and then castView to the field's declared type; the
   * quoted string names the field in the error raised when the view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    view = finder.findRequiredView(source, R.id.img_buy_result, "field 'imgBuyResult'");
    target.imgBuyResult = finder.castView(view, R.id.img_buy_result, "field 'imgBuyResult'");
    view = finder.findRequiredView(source, R.id.tv_buyresult_tv1, "field 'tvBuyresultTv1'");
    target.tvBuyresultTv1 = finder.castView(view, R.id.tv_buyresult_tv1, "field 'tvBuyresultTv1'");
    view = finder.findRequiredView(source, R.id.tv_buyresult_tv2, "field 'tvBuyresultTv2'");
    target.tvBuyresultTv2 = finder.castView(view, R.id.tv_buyresult_tv2, "field 'tvBuyresultTv2'");
    view = finder.findRequiredView(source, R.id.tv_buyresult_tv3, "field 'tvBuyresultTv3'");
    target.tvBuyresultTv3 = finder.castView(view, R.id.tv_buyresult_tv3, "field 'tvBuyresultTv3'");
    view = finder.findRequiredView(source, R.id.tv_buyresult_comfirm, "field 'tvBuyresultComfirm'");
    target.tvBuyresultComfirm = finder.castView(view, R.id.tv_buyresult_comfirm, "field 'tvBuyresultComfirm'");
    view = finder.findRequiredView(source, R.id.tv_buyresult_wbjl, "field 'tvBuyresultWbjl'");
    target.tvBuyresultWbjl = finder.castView(view, R.id.tv_buyresult_wbjl, "field 'tvBuyresultWbjl'");
  }

  /**
   * Drops all six view references that bind set, so the holder stops pointing at the views.
   */
  @Override public void unbind(T target) {
    target.imgBuyResult = null;
    target.tvBuyresultTv1 = null;
    target.tvBuyresultTv2 = null;
    target.tvBuyresultTv3 = null;
    target.tvBuyresultComfirm = null;
    target.tvBuyresultWbjl = null;
  }
}
