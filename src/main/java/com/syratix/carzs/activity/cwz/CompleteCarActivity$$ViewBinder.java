/*
 * Connects CompleteCarActivity to its layout. bind finds the content container, the complete
 * button and the jump view by id, stores each in the target's field, and routes clicks on complete
 * to submit and clicks on jump to jump2Submit. unbind clears the three fields but leaves the click
 * listeners on the views.
 */
package com.syratix.carzs.activity.cwz;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syratix.carzs.R;

public class CompleteCarActivity$$ViewBinder<T extends CompleteCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.complete, "field 'complete' and method 'submit'");
    target.complete = finder.castView(view, R.id.complete, "field 'complete'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.jump, "field 'jump' and method 'jump2Submit'");
    target.jump = finder.castView(view, R.id.jump, "field 'jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jump2Submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.complete = null;
    target.jump = null;
  }
}
