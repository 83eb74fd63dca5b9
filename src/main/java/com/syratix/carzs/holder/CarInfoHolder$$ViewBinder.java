/*
 * Connects CarInfoHolder's five public view fields to their layout ids and later clears them. bind
 * looks up each id in the source, then casts the view to the field's declared type. unbind sets
 * the same five fields back to null.
 */
package com.syratix.carzs.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

// Generated code from Butter Knife. Do not modify!
public class CarInfoHolder$$ViewBinder<T extends CarInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.carNumber, "field 'carNumber'");
    target.carNumber = finder.castView(view, R.id.carNumber, "field 'carNumber'");
    view = finder.findRequiredView(source, R.id.carTypeChose, "field 'carTypeChose'");
    target.carTypeChose = finder.castView(view, R.id.carTypeChose, "field 'carTypeChose'");
    view = finder.findRequiredView(source, R.id.carBuyDateChose, "field 'carBuyDateChose'");
    target.carBuyDateChose = finder.castView(view, R.id.carBuyDateChose, "field 'carBuyDateChose'");
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.remarksEditText, "field 'remarksEditText'");
    target.remarksEditText = finder.castView(view, R.id.remarksEditText, "field 'remarksEditText'");
  }

  /**
   * After unbind, any call on the holder that touches these fields would hit null references until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.carNumber = null;
    target.carTypeChose = null;
    target.carBuyDateChose = null;
    target.nameEditText = null;
    target.remarksEditText = null;
  }
}
