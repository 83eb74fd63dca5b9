/*
 * Fills the five text fields of a coupon row holder from the row view, and clears them again. bind
 * looks up each view by its id, casts it to the field's type, and fails with the quoted field name
 * if the view is absent. unbind sets every field back to null. It runs when CardAdapter.ViewHolder
 * calls ButterKnife.bind.
 */
package com.syratix.carzs.activity.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class CardAdapter$ViewHolder$$ViewBinder<T extends CardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.cardNo, "field 'cardNo'");
    target.cardNo = finder.castView(view, R.id.cardNo, "field 'cardNo'");
    view = finder.findRequiredView(source, R.id.cardLabel, "field 'cardLabel'");
    target.cardLabel = finder.castView(view, R.id.cardLabel, "field 'cardLabel'");
    view = finder.findRequiredView(source, R.id.cardBalance, "field 'cardBalance'");
    target.cardBalance = finder.castView(view, R.id.cardBalance, "field 'cardBalance'");
    view = finder.findRequiredView(source, R.id.cardDesc, "field 'cardDesc'");
    target.cardDesc = finder.castView(view, R.id.cardDesc, "field 'cardDesc'");
    view = finder.findRequiredView(source, R.id.cardTime, "field 'cardTime'");
    target.cardTime = finder.castView(view, R.id.cardTime, "field 'cardTime'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder no longer refers to the row's views.
    target.cardNo = null;
    target.cardLabel = null;
    target.cardBalance = null;
    target.cardDesc = null;
    target.cardTime = null;
  }
}
