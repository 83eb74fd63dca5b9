/*
 * Connects each @Bind field of CarsAdapter.ViewHolder to its view in an inflated row, and clears
 * those fields again on unbind.
 */
package com.syratix.carzs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

/**
 * T may be ViewHolder or any subclass, so the same binder serves both.
 */
public class CarsAdapter$ViewHolder$$ViewBinder<T extends CarsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout lacks the id, and the message names the field.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.carInfo, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.carInfo, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.carInfoLabel, "field 'carInfoLabel'");
    target.carInfoLabel = finder.castView(view, R.id.carInfoLabel, "field 'carInfoLabel'");
    view = finder.findRequiredView(source, R.id.cwz_mycar_number, "field 'cwz_mycar_number'");
    target.cwz_mycar_number = finder.castView(view, R.id.cwz_mycar_number, "field 'cwz_mycar_number'");
    view = finder.findRequiredView(source, R.id.cwz_mycar_unprocessed, "field 'cwz_mycar_unprocessed'");
    target.cwz_mycar_unprocessed = finder.castView(view, R.id.cwz_mycar_unprocessed, "field 'cwz_mycar_unprocessed'");
    view = finder.findRequiredView(source, R.id.cwz_mycar_fee, "field 'cwz_mycar_fee'");
    target.cwz_mycar_fee = finder.castView(view, R.id.cwz_mycar_fee, "field 'cwz_mycar_fee'");
    view = finder.findRequiredView(source, R.id.cwz_mycar_deduct_points, "field 'cwz_mycar_deduct_points'");
    target.cwz_mycar_deduct_points = finder.castView(view, R.id.cwz_mycar_deduct_points, "field 'cwz_mycar_deduct_points'");
    view = finder.findRequiredView(source, R.id.cwz_mycar_nofine, "field 'cwz_mycar_nofine'");
    target.cwz_mycar_nofine = finder.castView(view, R.id.cwz_mycar_nofine, "field 'cwz_mycar_nofine'");
    view = finder.findRequiredView(source, R.id.layer3, "field 'layer3'");
    target.layer3 = finder.castView(view, R.id.layer3, "field 'layer3'");
    view = finder.findRequiredView(source, R.id.layer4, "field 'layer4'");
    target.layer4 = finder.castView(view, R.id.layer4, "field 'layer4'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    // line3 is declared as a plain View, so the found view is assigned without a cast.
    target.line3 = view;
  }

  /**
   * Nulls every bound field so the holder no longer holds references to the row's views.
   */
  @Override public void unbind(T target) {
    target.carInfo = null;
    target.carInfoLabel = null;
    target.cwz_mycar_number = null;
    target.cwz_mycar_unprocessed = null;
    target.cwz_mycar_fee = null;
    target.cwz_mycar_deduct_points = null;
    target.cwz_mycar_nofine = null;
    target.layer3 = null;
    target.layer4 = null;
    target.line3 = null;
  }
}
