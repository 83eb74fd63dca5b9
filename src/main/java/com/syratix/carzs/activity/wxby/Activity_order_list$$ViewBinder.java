/*
 * Binds the fr_content FrameLayout of the order list screen to its frContent field, failing with
 * the quoted description if the id is missing, and clears the field on unbind.
 */
package com.syratix.carzs.activity.wxby;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class Activity_order_list$$ViewBinder<T extends Activity_order_list> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    view = finder.findRequiredView(source, R.id.fr_content, "field 'frContent'");
    target.frContent = finder.castView(view, R.id.fr_content, "field 'frContent'");
  }

  @Override public void unbind(T target) {
    target.frContent = null;
  }
}
