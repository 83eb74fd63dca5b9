/*
 * Binds the three views that Fragment_BuyGuide reads from an inflated layout by id: the header
 * frame, the tab strip and the pager. Each lookup fails if the view is missing or has the wrong
 * type.
 */
package com.syratix.carzs.activity.carnews;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.TabHorizontalScrollView;

public class Fragment_BuyGuide$$ViewBinder<T extends Fragment_BuyGuide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fr_head, "field 'frHead'");
    target.frHead = finder.castView(view, R.id.fr_head, "field 'frHead'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView; nulling the pager here lets the fragment's late
   * network callback see that its views are gone.
   */
  @Override public void unbind(T target) {
    target.frHead = null;
    target.tabs = null;
    target.vp = null;
  }
}
