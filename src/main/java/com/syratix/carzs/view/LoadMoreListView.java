package com.syratix.carzs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same list as carhepler.LoadMoreListView, under the name the wxby and card screens use.
 */
public class LoadMoreListView extends com.syratix.carzs.carhepler.LoadMoreListView {

    /**
     * Constructors only pass through; all behaviour comes from the parent list.
     */
    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
