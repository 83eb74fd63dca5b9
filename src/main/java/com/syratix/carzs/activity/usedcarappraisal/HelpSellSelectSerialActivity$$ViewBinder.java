/*
 * Copies the three views the activity's layout must contain into the activity's fields, and clears
 * them again on unbind. Each lookup uses findRequiredView, so a layout lacking brandlist,
 * ll_indicator or tv_letter fails at bind time with the field named in the message.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class HelpSellSelectSerialActivity$$ViewBinder<T extends HelpSellSelectSerialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brandlist, "field 'brandlist'");
    target.brandlist = finder.castView(view, R.id.brandlist, "field 'brandlist'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
  }

  /**
   * Drops the view references so the activity stops holding them; the fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.brandlist = null;
    target.llIndicator = null;
    target.tvLetter = null;
  }
}
