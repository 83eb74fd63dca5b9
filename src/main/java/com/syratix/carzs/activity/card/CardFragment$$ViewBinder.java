/*
 * Connects CardFragment's refresh container, load-more list, empty-state layout and message text
 * to the views in the fragment layout, and clears those fields on unbind. Each lookup fails with
 * the quoted field name if its id is not found. Each found view is cast to the field's declared
 * type. It runs when createView calls ButterKnife.bind.
 */
package com.syratix.carzs.activity.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.ptr.MyPtrFrameLayoutAdapter;
import com.syratix.carzs.view.LoadMoreListView;

public class CardFragment$$ViewBinder<T extends CardFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'ptrFrameLayoutAdapter'");
    target.ptrFrameLayoutAdapter = finder.castView(view, R.id.view_refresh, "field 'ptrFrameLayoutAdapter'");
    view = finder.findRequiredView(source, R.id.lv_wxby_item, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.lv_wxby_item, "field 'loadMoreListView'");
    view = finder.findRequiredView(source, R.id.ll_noorder, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_noorder, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.errMsg, "field 'errMsg'");
    target.errMsg = finder.castView(view, R.id.errMsg, "field 'errMsg'");
  }

  @Override
  public void unbind(T target) {
    target.ptrFrameLayoutAdapter = null;
    target.loadMoreListView = null;
    target.linearLayout = null;
    target.errMsg = null;
  }
}
