/*
 * Tracks one vertical offset in mPtrIndicator and moves the header and content children together
 * by that offset. movePos is the only method that changes the offset. It is driven either by
 * finger moves in dispatchTouchEvent or frame by frame by the single ValueAnimator of animateTo.
 * mStatus runs INIT, PREPARE, LOADING, COMPLETE and back to INIT, and tryToNotifyReset returns to
 * INIT only once the offset is back at 0. Header height is known only after onMeasure, so
 * autoRefresh defers its slide through mShowHeaderPending until a measure pass supplies it.
 */
package com.syratix.carzs.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syratix.carzs.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh layout (ultra-pull-to-refresh style) around one content view. When the
 * PtrHandler allows it, pulling the content down reveals the header view; releasing past
 * getOffsetToRefresh starts the refresh (onRefreshBegin) and keeps the header shown until
 * refreshComplete. The PtrUIHandlers follow every step. While disabled (setEnabled(false)) touches
 * pass straight to the content.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * INIT is at rest, PREPARE is moved but not refreshing, LOADING is refreshing, and COMPLETE is
     * finished with the header on its way back.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Finger travel is divided by this, so a 170 px drag moves the content 100 px.
     */
    private static final float RESISTANCE = 1.7f;
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 500;

    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    /**
     * Y of the previous touch event; each move uses only the difference from it.
     */
    private float mLastY;
    private boolean mUnderTouch;
    /**
     * Set when autoRefresh runs before the header has a height; onMeasure consumes it, and
     * refreshComplete clears it.
     */
    private boolean mShowHeaderPending;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any earlier header is removed first, and a header without params gets full width and its own
     * height.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // A handler already present is not added twice, so it gets each callback once.
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public int getOffsetToRefresh() {
        return mPtrIndicator.getOffsetToRefresh();
    }

    /**
     * Starts a refresh at once, as if the user had pulled: onRefreshBegin is called now, and the
     * header slides in as soon as it has a size.
     */
    public void autoRefresh() {
        // Only works from rest; while pulled, loading or closing the call does nothing.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        // UI handlers see prepare, then begin through performRefresh, before the header starts to
        // move.
        for (PtrUIHandler h : mUIHandlers) h.onUIRefreshPrepare(this);
        performRefresh();
        // A height of 0 means the header has not been measured yet, so the slide waits for
        // onMeasure.
        if (mPtrIndicator.getHeaderHeight() > 0) {
            animateTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            mShowHeaderPending = true;
        }
    }

    /** Ends a running refresh: the header slides away and the layout returns to its start. */
    public void refreshComplete() {
        // Cleared even when no refresh is running, so a deferred slide cannot start afterwards.
        mShowHeaderPending = false;
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) h.onUIRefreshComplete(this);
        // a header still sliding in stops here, so it cannot open again after the reset
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // At 0 no animation will end to trigger the reset, so it is done here directly; otherwise
        // the slide's end listener does it.
        if (mPtrIndicator.getCurrentPosY() == 0) {
            tryToNotifyReset();
        } else {
            animateTo(0, DURATION_TO_CLOSE_HEADER);
        }
    }

    private View getContentView() {
        // The cached view is searched for again when it was removed or moved to another parent;
        // the first child that is not the header wins, whatever its index.
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : mUIHandlers) h.onUIRefreshBegin(this);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void tryToNotifyReset() {
        // LOADING is never reset here, even at offset 0; this is why an autoRefresh still waiting
        // for a header height stays in LOADING.
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE)
                && mPtrIndicator.getCurrentPosY() == 0) {
            for (PtrUIHandler h : mUIHandlers) h.onUIReset(this);
            mStatus = PTR_STATUS_INIT;
        }
    }

    private void movePos(float deltaY) {
        // The offset is clamped at 0, and the fractional delta is truncated: from 30 a delta of
        // -50 gives to = 0 and change = -30, and a delta of 0.9 gives no change.
        int to = Math.max(0, mPtrIndicator.getCurrentPosY() + (int) deltaY);
        int change = to - mPtrIndicator.getCurrentPosY();
        if (change == 0) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        // The first move away from 0 while at rest enters PREPARE.
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : mUIHandlers) h.onUIRefreshPrepare(this);
        }
        if (mHeaderView != null) {
            // offsetTopAndBottom moves by the change only; onLayout rebuilds the same positions
            // from the absolute offset when a relayout happens.
            mHeaderView.offsetTopAndBottom(change);
        }
        View content = getContentView();
        if (content != null) {
            content.offsetTopAndBottom(change);
        }
        invalidate();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mUnderTouch, mStatus, mPtrIndicator);
        }
        if (to == 0) {
            tryToNotifyReset();
        }
    }

    private void animateTo(int to, int duration) {
        // Only one animator runs at a time; cancelling the old one calls its end listener before
        // the new one starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mPtrIndicator.getCurrentPosY(), to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is absolute, so the step passed to movePos is its distance
                // from the current offset.
                movePos((Integer) animation.getAnimatedValue() - mPtrIndicator.getCurrentPosY());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tryToNotifyReset();
            }
        });
        mAnimator.start();
    }

    private void onRelease() {
        // Refresh starts only when a pull is released at or past the refresh offset.
        if (mStatus == PTR_STATUS_PREPARE
                && mPtrIndicator.getCurrentPosY() >= mPtrIndicator.getOffsetToRefresh()) {
            performRefresh();
        }
        // While loading the header settles at its full height, which also pulls it back from an
        // over-pull; otherwise it closes to 0.
        if (mStatus == PTR_STATUS_LOADING) {
            animateTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            animateTo(0, DURATION_TO_CLOSE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        // Without a header or content, or while disabled, the layout leaves touches entirely to
        // its children.
        if (!isEnabled() || content == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mUnderTouch = true;
                // A touch stops a running slide so the finger takes over at the current offset;
                // true is returned so later moves reach this method.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float offsetY = (e.getY() - mLastY) / RESISTANCE;
                mLastY = e.getY();
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = mPtrIndicator.getCurrentPosY() > 0;
                // A downward pull the handler refuses goes to the children unchanged.
                if (moveDown && mPtrHandler != null
                        && !mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                    return super.dispatchTouchEvent(e);
                }
                // Upward moves are taken whenever the header shows, even while loading; downward
                // moves are taken except while loading or complete.
                if ((!moveDown && canMoveUp) || (moveDown && mStatus != PTR_STATUS_LOADING
                        && mStatus != PTR_STATUS_COMPLETE)) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                // When lifted with the header out, a cancelled copy goes to the children so they
                // drop the press and do not treat the lift as a click.
                if (mPtrIndicator.getCurrentPosY() > 0) {
                    onRelease();
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // The copy came from the MotionEvent pool and is returned to it once sent.
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mHeaderView != null) {
            // Exact width and unspecified height give the header its natural height, which is
            // stored as the header height.
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The slide is posted rather than run during measure, and it rechecks LOADING in case the
        // refresh ended before the post ran.
        if (mShowHeaderPending && mPtrIndicator.getHeaderHeight() > 0) {
            mShowHeaderPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == PTR_STATUS_LOADING) {
                        animateTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            // The header's bottom edge is at the content's top, so at offset 0 it sits fully above
            // the visible area.
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(),
                    headerTop + mHeaderView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(),
                    top + offset + content.getMeasuredHeight());
        }
    }
}
