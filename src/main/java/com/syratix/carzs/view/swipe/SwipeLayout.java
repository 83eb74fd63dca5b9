package com.syratix.carzs.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Swipe row type named by SwipeItemMangerInterface. The app's swipe rows are SwipeMenuLayouts.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * This adds nothing to FrameLayout and only gives the row type a name.
     */
    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
