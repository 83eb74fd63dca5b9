/*
 * Connects each view field of a CarCard to the view with the matching id inside a source view, and
 * later clears those fields again. bind looks each id up as a required view and casts it to the
 * field's type. unbind nulls the same sixteen fields, so the card stops referring to the layout it
 * was bound to.
 */
package com.syratix.carzs.view.newhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

/**
 * Type parameter T lets the binder fill the package-private fields of CarCard or of any subclass
 * of it.
 */
public class CarCard$$ViewBinder<T extends CarCard> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this, view) in CarCard.createView, with source being the
   * freshly inflated layout; one local view is reused for each lookup-then-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife reports when the id is
    // absent from source or the view has the wrong type, so a layout change fails here at bind
    // time rather than later with a null.
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.textLayer, "field 'textLayer'");
    target.textLayer = finder.castView(view, R.id.textLayer, "field 'textLayer'");
    view = finder.findRequiredView(source, R.id.auth, "field 'auth'");
    target.auth = finder.castView(view, R.id.auth, "field 'auth'");
    view = finder.findRequiredView(source, R.id.process, "field 'process'");
    target.process = finder.castView(view, R.id.process, "field 'process'");
    view = finder.findRequiredView(source, R.id.addCar, "field 'addCar'");
    target.addCar = finder.castView(view, R.id.addCar, "field 'addCar'");
    view = finder.findRequiredView(source, R.id.carIcon, "field 'carIcon'");
    target.carIcon = finder.castView(view, R.id.carIcon, "field 'carIcon'");
    view = finder.findRequiredView(source, R.id.quackLayer, "field 'quackLayer'");
    target.quackLayer = finder.castView(view, R.id.quackLayer, "field 'quackLayer'");
    view = finder.findRequiredView(source, R.id.quackProcess, "field 'quackProcess'");
    target.quackProcess = finder.castView(view, R.id.quackProcess, "field 'quackProcess'");
    view = finder.findRequiredView(source, R.id.quackImg, "field 'quackImg'");
    target.quackImg = finder.castView(view, R.id.quackImg, "field 'quackImg'");
    view = finder.findRequiredView(source, R.id.carNumber, "field 'carNumber'");
    target.carNumber = finder.castView(view, R.id.carNumber, "field 'carNumber'");
    view = finder.findRequiredView(source, R.id.carBackup, "field 'carBackup'");
    target.carBackup = finder.castView(view, R.id.carBackup, "field 'carBackup'");
    view = finder.findRequiredView(source, R.id.carWz, "field 'carWz'");
    target.carWz = finder.castView(view, R.id.carWz, "field 'carWz'");
    view = finder.findRequiredView(source, R.id.judgeLayer, "field 'judgeLayer'");
    target.judgeLayer = finder.castView(view, R.id.judgeLayer, "field 'judgeLayer'");
    view = finder.findRequiredView(source, R.id.carinsuranceLayer, "field 'carinsuranceLayer'");
    target.carinsuranceLayer = finder.castView(view, R.id.carinsuranceLayer, "field 'carinsuranceLayer'");
    view = finder.findRequiredView(source, R.id.oilLayer, "field 'oilLayer'");
    target.oilLayer = finder.castView(view, R.id.oilLayer, "field 'oilLayer'");
    view = finder.findRequiredView(source, R.id.saleLayer, "field 'saleLayer'");
    target.saleLayer = finder.castView(view, R.id.saleLayer, "field 'saleLayer'");
  }

  /**
   * Mirrors bind field by field; any field added to bind needs a matching line here or it keeps
   * its old view.
   */
  @Override public void unbind(T target) {
    target.viewFlipper = null;
    target.textLayer = null;
    target.auth = null;
    target.process = null;
    target.addCar = null;
    target.carIcon = null;
    target.quackLayer = null;
    target.quackProcess = null;
    target.quackImg = null;
    target.carNumber = null;
    target.carBackup = null;
    target.carWz = null;
    target.judgeLayer = null;
    target.carinsuranceLayer = null;
    target.oilLayer = null;
    target.saleLayer = null;
  }
}
