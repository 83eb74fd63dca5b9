/*
 * Looks up four required views by id in the source passed to bind, casts each to its field's type
 * and stores it in the matching CarInfoView field; unbind sets those fields back to null. Each
 * description string names the field in the error ButterKnife reports when a view is missing or
 * has the wrong type.
 */
package com.syratix.carzs.view.newhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class CarInfoView$$ViewBinder<T extends CarInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in order, so if one lookup or cast throws, the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infoText, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.infoText, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.infoImage, "field 'infoImage'");
    target.infoImage = finder.castView(view, R.id.infoImage, "field 'infoImage'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
  }

  /**
   * Clearing the fields stops the target from keeping references to views it no longer shows.
   */
  @Override public void unbind(T target) {
    target.infoText = null;
    target.infoImage = null;
    target.time = null;
    target.number = null;
  }
}
