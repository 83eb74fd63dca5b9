/*
 * Binds JSWebActivity's web view, its two navigation buttons and its title text from the activity
 * layout by id, and clears them on unbind. Each lookup fails if the view is missing or has the
 * wrong type.
 */
package com.syratix.carzs.activity.carnews;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class JSWebActivity$$ViewBinder<T extends JSWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before JSWebActivity reads any of these fields, which is why onCreate binds right
   * after setContentView and before reading the intent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.navigation_left, "field 'navigationLeft'");
    target.navigationLeft = finder.castView(view, R.id.navigation_left, "field 'navigationLeft'");
    view = finder.findRequiredView(source, R.id.navigation_right, "field 'navigationRight'");
    target.navigationRight = finder.castView(view, R.id.navigation_right, "field 'navigationRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.navigationLeft = null;
    target.navigationRight = null;
    target.tvTitle = null;
  }
}
