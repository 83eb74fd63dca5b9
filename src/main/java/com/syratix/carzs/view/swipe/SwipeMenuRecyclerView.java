/*
 * Closes other open swipe rows before the RecyclerView handles a new touch. On each down it finds
 * the row under the finger and starts the close animation on every other SwipeMenuLayout child
 * whose scroll is above 0, then passes the event on unchanged to the RecyclerView.
 */
package com.syratix.carzs.view.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView of SwipeMenuLayout rows: touching a row closes the menu of any other open row, so
 * only one menu is open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // When the touch hits no row, this is null and every open row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // A scroll above 0 means the row's menu is at least partly showing.
                if (child != touched && child instanceof SwipeMenuLayout
                        && ((SwipeMenuLayout) child).getScrollX() > 0) {
                    ((SwipeMenuLayout) child).smoothCloseMenu();
                }
            }
        }
        // The event always goes on to the normal interception, so closing the other rows does not
        // stop scrolling or the touched row's own handling.
        return super.onInterceptTouchEvent(e);
    }
}
