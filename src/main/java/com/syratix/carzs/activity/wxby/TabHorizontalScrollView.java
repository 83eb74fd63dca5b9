package com.syratix.carzs.activity.wxby;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of carhepler, under the name the wxby pages use without an import.
 */
public class TabHorizontalScrollView extends com.syratix.carzs.carhepler.TabHorizontalScrollView {

    public TabHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this AttributeSet constructor, so it must stay alongside the
     * one-argument form.
     */
    public TabHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
