/*
 * Binds the lv_wxby_detail ListView of the detail screen to its lvWxbyDetail field, failing with
 * the quoted description if the id is absent, and sets that field back to null on unbind.
 */
package com.syratix.carzs.activity.wxby;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Activity_wxby_detail$$ViewBinder<T extends Activity_wxby_detail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    view = finder.findRequiredView(source, R.id.lv_wxby_detail, "field 'lvWxbyDetail'");
    target.lvWxbyDetail = finder.castView(view, R.id.lv_wxby_detail, "field 'lvWxbyDetail'");
  }

  @Override public void unbind(T target) {
    target.lvWxbyDetail = null;
  }
}
