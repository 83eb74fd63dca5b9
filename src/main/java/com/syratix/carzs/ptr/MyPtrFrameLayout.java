/*
 * Adds nothing to PtrFrameLayout: each of the three constructors passes straight to the matching
 * super constructor, so the view can be built in code or inflated from a layout.
 */
package com.syratix.carzs.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's PtrFrameLayout; MyPtrFrameLayoutAdapter builds on it.
 */
public class MyPtrFrameLayout extends PtrFrameLayout {

    public MyPtrFrameLayout(Context context) {
        super(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
