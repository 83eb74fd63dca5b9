/*
 * Passes every scroll change to the scroll listener and watches touch moves for a pull past the
 * bottom. Once the view cannot scroll further down, the first move there records a start height,
 * later moves report the upward distance from it, and lifting or cancelling clears the start and
 * reports the end. The events are still handed on to ScrollView, so normal scrolling continues.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, and reports a pull-up past the bottom: onUp gets
 * the (negative) distance the finger has moved up since the bottom was reached, and resetUp is
 * called when the finger is lifted.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface onUpListener {
        void onUp(int y);

        void resetUp();
    }

    private ScrollViewListener scrollViewListener;
    private onUpListener upListener;
    /**
     * -1 means no bottom start is recorded; it is cleared whenever the view can scroll down again
     * or the touch ends.
     */
    private float bottomStartY = -1;
    /**
     * Set only after onUp has been reported, so resetUp is called only for a gesture that actually
     * pulled up.
     */
    private boolean pullingUp;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnUpListener(onUpListener upListener) {
        this.upListener = upListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(1) is false when the content is already at its bottom.
                if (!canScrollVertically(1)) {
                    if (bottomStartY < 0) {
                        bottomStartY = ev.getY();
                    }
                    // Finger height now minus at the bottom start: started at 800 and now at 740
                    // gives -60, which is passed to onUp; a downward move gives a positive value
                    // and is not reported.
                    int dy = (int) (ev.getY() - bottomStartY);
                    if (dy < 0 && upListener != null) {
                        pullingUp = true;
                        upListener.onUp(dy);
                    }
                } else {
                    bottomStartY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bottomStartY = -1;
                if (pullingUp && upListener != null) {
                    upListener.resetUp();
                }
                pullingUp = false;
                break;
            default:
                break;
        }
        // The event is always passed on, so these callbacks never stop the ScrollView's own
        // scrolling.
        return super.onTouchEvent(ev);
    }
}
