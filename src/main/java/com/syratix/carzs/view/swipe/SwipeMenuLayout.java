/*
 * Lays out the content at full size and the menu just beyond the right edge, so that scrolling
 * this layout from 0 up to the menu width slides the menu in. Touches are intercepted once a
 * horizontal move passes the touch slop, after which the finger's movement sets the scroll
 * directly, clamped to that range. On release a Scroller animates to fully open or fully closed,
 * stepped by a Runnable posted on each animation frame.
 */
package com.syratix.carzs.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * List row with a menu behind its right edge: the first child is the content, the second the
 * menu. Swiping the row left reveals the menu; releasing past half of it opens the menu, otherwise
 * it closes again. A tap on the content of an open row closes it.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int SCROLL_DURATION = 200;

    /**
     * The system's touch slop in pixels; moves shorter than this count as taps.
     */
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * downX and downY are where the gesture started; lastX is the finger position at the previous
     * scroll step.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private View getMenuView() {
        // The second child is the menu, if there is one; without it the menu width is 0 and the
        // row cannot be swiped open.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // The measured width is used, so the menu width is only known after a measure pass.
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    public void smoothOpenMenu() {
        smoothScrollTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // The animation starts from the current scroll, so it also works from a half-open row.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SCROLL_DURATION);
        // Any runner still posted is removed first, so two runners never step the same Scroller.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the animation has ended, which stops the
            // reposting.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets the drag state, and the down is not taken so that
                // children still get their clicks.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move wider than the slop and more horizontal than vertical is taken as a
                // swipe; vertical moves are left to the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    // The parent list is told not to intercept, so it does not start scrolling in
                    // the middle of the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes the menu instead of clicking.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()
                        && Math.abs(ev.getX() - downX) < touchSlop) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The finger moving left makes the scroll grow: scroll 50, last x 300 and
                    // current x 280 give 50 + 20 = 70, clamped to between 0 and the menu width.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a 200 px menu, a release at scroll 120 is past 100 and opens the menu;
                    // at 80 it closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content fills the whole layout, and the menu takes its own measured width starting
        // at the right edge, so it is off screen while the scroll is 0.
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, height);
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }
}
