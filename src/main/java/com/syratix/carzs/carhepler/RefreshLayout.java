/*
 * Lays the header out directly above the content and shifts both down by offset, so raising offset
 * reveals the header. Touches move offset by half the finger's travel and pick PullNo or PullYes
 * by comparing it with the header's measured height. On release, offset either holds at that
 * height while refreshing or animates back to 0. State changes go through changeState, which
 * notifies only on a real change. Offset changes go through setOffset, which requests layout and
 * reports pull progress.
 */
package com.syratix.carzs.carhepler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh wrapper around one content view (a list). Pulling down while the content is at
 * its top reveals the header set with setHeader: PullNo below the header's height, PullYes past
 * it. Releasing in PullYes goes to Refreshing and calls doRefresh; the caller ends it with
 * setRefreshState(RefreshComplete), after which the header slides away and the state returns to
 * Default.
 */
public class RefreshLayout extends ViewGroup {

    public enum RefreshState {
        Default, PullNo, PullYes, Refreshing, RefreshComplete
    }

    public interface RefreshListener {
        void onPullProgress(float percent);

        void onStateChanged(RefreshState state);

        void doRefresh();
    }

    /**
     * Milliseconds the completed header stays fully shown before sliding away.
     */
    private static final int COMPLETE_DELAY = 500;

    private View header;
    private RefreshListener listener;
    private RefreshState state = RefreshState.Default;
    /**
     * Pixels the header and content are pushed down: 0 hides the header, headerHeight shows it
     * exactly.
     */
    private int offset;
    /**
     * Y of the touch the pull is measured from; reset when dragging begins so the pull starts at
     * zero instead of jumping by the slop.
     */
    private float downY;
    private boolean dragging;
    /**
     * Minimum downward travel, in pixels, before a move counts as a pull rather than a tap or
     * jitter.
     */
    private final int touchSlop;
    /**
     * Kept so a new animation cancels one still running instead of both setting offset.
     */
    private ValueAnimator animator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(View header) {
        // The old header is removed so content() never mistakes it for the content.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshState(RefreshState refreshState) {
        changeState(refreshState);
        if (refreshState == RefreshState.RefreshComplete) {
            // The delayed slide-out checks the state again, so it does nothing if a new pull has
            // started within the 500 ms.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == RefreshState.RefreshComplete) {
                        animateOffset(0, RefreshState.Default);
                    }
                }
            }, COMPLETE_DELAY);
        } else if (refreshState == RefreshState.Default) {
            setOffset(0);
        } else if (refreshState == RefreshState.Refreshing) {
            // Holds the header fully shown; headerHeight is 0 until the header has been measured.
            setOffset(headerHeight());
        }
    }

    private void changeState(RefreshState newState) {
        // Repeated calls with the same state, as on every move of one pull, notify the listener
        // only once per change.
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(newState);
            }
        }
    }

    /**
     * Touch handling looks only at the first child that is not the header.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        requestLayout();
        if (listener != null && headerHeight() > 0) {
            // Progress is offset over header height and can pass 1: a 100 px header pulled to 150
            // px reports 1.5. It is skipped while the height is 0, so there is no division by
            // zero.
            listener.onPullProgress(offset / (float) headerHeight());
        }
    }

    private void animateOffset(int to, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                // The end state is set on the last frame; a cancelled animation never reaches it,
                // and the state stays as it was.
                if (animation.getAnimatedFraction() >= 1f) {
                    changeState(endState);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches pass straight to the content, so the list scrolls and no
        // second pull begins.
        if (header == null || state == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // Takes over only when the finger has moved down past the slop and the content
                // cannot scroll further up, i.e. sits at its top; upward moves never count.
                if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    // downY moves to where dragging began, so onTouchEvent measures the pull from
                    // there.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || state == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, never negative: a 300 px drag gives 150, and dragging
                // back above the start gives 0.
                int pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
                setOffset(pulled);
                // With a 120 px header, 119 is PullNo and 120 is PullYes; a header measured at
                // height 0 makes any move PullYes.
                changeState(pulled >= headerHeight() ? RefreshState.PullYes : RefreshState.PullNo);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing past the threshold starts the refresh at once, without animation;
                // releasing short of it, or a cancel, animates the header away over 200 ms.
                if (state == RefreshState.PullYes) {
                    setOffset(headerHeight());
                    changeState(RefreshState.Refreshing);
                    if (listener != null) {
                        listener.doRefresh();
                    }
                } else {
                    animateOffset(0, RefreshState.Default);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // Full width and an unspecified height, so the header takes its natural height,
                // which becomes the pull threshold.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The content always fills this layout's size; it is shifted, not resized, so its
                // bottom passes the lower edge while the header shows.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header's bottom sits at offset: entirely above the top edge at 0, fully
                // visible when offset equals its height.
                child.layout(0, offset - child.getMeasuredHeight(), width, offset);
            } else {
                child.layout(0, offset, width, offset + child.getMeasuredHeight());
            }
        }
    }
}
