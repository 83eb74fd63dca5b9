/*
 * Fills and clears the six view fields of a BindPhoneActivity. bind looks each id up in the source
 * through the Finder and casts the view to the field's type, and unbind sets the same fields back
 * to null so the activity no longer holds its views.
 */
package com.syratix.carzs.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class BindPhoneActivity$$ViewBinder<T extends com.syratix.carzs.activity.user.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the description string names the field in the error the finder
    // raises when that id is absent from the layout.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.getCodingIcon, "field 'getCodingIcon'");
    target.getCodingIcon = finder.castView(view, R.id.getCodingIcon, "field 'getCodingIcon'");
    view = finder.findRequiredView(source, R.id.bindPhone, "field 'bindPhone'");
    target.bindPhone = finder.castView(view, R.id.bindPhone, "field 'bindPhone'");
    view = finder.findRequiredView(source, R.id.jumpBind, "field 'jumpBind'");
    target.jumpBind = finder.castView(view, R.id.jumpBind, "field 'jumpBind'");
  }

  /**
   * Clears exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.getCodingIcon = null;
    target.bindPhone = null;
    target.jumpBind = null;
  }
}
