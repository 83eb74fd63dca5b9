/*
 * Binds the eight view fields of a NewHomeActivity target. `bind` looks up each one by resource id
 * in the given source and casts it to the field's declared type. `unbind` clears the same eight
 * fields to null. The activity's fields are usable only between these two calls.
 */
package com.syratix.carzs.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner2;
import com.syratix.carzs.R;
import com.syratix.carzs.ptr.MyPtrFrameLayoutAdapter;
import com.syratix.carzs.view.ObservableScrollView;
import com.syratix.carzs.view.newhome.Toolbar;
import com.syratix.carzs.view.newhome.Weather;

public class NewHomeActivity$$ViewBinder<T extends NewHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: `findRequiredView` locates the view, then `castView` converts it
   * to the field's type. The single `view` local is reused for every field. The quoted text names
   * the field, so a missing view or a wrong type reports which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.myPtrFrameLayoutAdapter, "field 'myPtrFrameLayoutAdapter'");
    target.myPtrFrameLayoutAdapter = (MyPtrFrameLayoutAdapter) finder.castView(view, R.id.myPtrFrameLayoutAdapter, "field 'myPtrFrameLayoutAdapter'");
    // The layout id here is `scrollView`, but the target field is `observableScrollView`. The
    // descriptive text uses the field name, not the id.
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'observableScrollView'");
    target.observableScrollView = (ObservableScrollView) finder.castView(view, R.id.scrollView, "field 'observableScrollView'");
    view = (View) finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = (Weather) finder.castView(view, R.id.weather, "field 'weather'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinearLayout) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) finder.castView(view, R.id.banner, "field 'banner'");
    view = (View) finder.findRequiredView(source, R.id.cars, "field 'cars'");
    target.cars = (ConvenientBanner2) finder.castView(view, R.id.cars, "field 'cars'");
    view = (View) finder.findRequiredView(source, R.id.up, "field 'up'");
    target.up = (RelativeLayout) finder.castView(view, R.id.up, "field 'up'");
  }

  /**
   * Nulls exactly the fields that `bind` assigns, so the target keeps no view references. A field
   * added to `bind` needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.myPtrFrameLayoutAdapter = null;
    target.observableScrollView = null;
    target.weather = null;
    target.content = null;
    target.toolbar = null;
    target.banner = null;
    target.cars = null;
    target.up = null;
  }
}
