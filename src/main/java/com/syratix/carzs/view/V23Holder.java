/*
 * Abstract ConvenientBanner Holder base that exposes the view a subclass stores in the protected
 * field.
 */
package com.syratix.carzs.view;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

public abstract class V23Holder<T> implements Holder<T>{

    protected View view;

    public View getView() {
        return view;
    }
}
