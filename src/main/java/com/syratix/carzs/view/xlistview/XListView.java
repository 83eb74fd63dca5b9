/*
 * Tracks raw Y between move events. When the list is at its top or bottom, the finger travel
 * divided by OFFSET_RADIO becomes header height or footer bottom margin, and the list also scrolls
 * as usual. On release, a header taller than its content starts a refresh, and a footer margin
 * above PULL_LOAD_MORE_DELTA starts a load. The header or footer is then animated back through one
 * shared Scroller and mScrollStep, with mScrollBack saying which view to move. mPullRefreshing and
 * mPullLoading stay set until stopRefresh or stopLoadMore, and block repeated callbacks until
 * then.
 */
package com.syratix.carzs.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-down refresh and load-more. The pull header is list header 0, so callers map
 * an item click at position p to their data at p - 1. Pulling the header past its full height and
 * releasing calls onRefresh; a tap on the footer or a pull-up past the end calls onLoadMore. The
 * caller ends them with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so a 90 px drag changes the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means there is no previous Y; the next event then gives a zero delta.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Selects the view mScrollStep moves; the scroller is shared, so a new scroll-back replaces
     * one already running.
     */
    private int mScrollBack;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mHeaderView = new XListViewHeader(context);
        // Added during construction, so the header is the first row, before any headers a caller
        // adds.
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the header's content is hidden; the header can still be pulled, but no ready or
        // refreshing state is set and no refresh starts.
        mHeaderView.setContentVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any load in progress, so the next pull or tap can call onLoadMore
            // again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Shows a plain message in the footer instead of load-more, e.g. "已无更多数据"; an empty text
     * hides the footer. A tap on the message goes to the given listener, if any.
     */
    public void setNoLoadFooterView(String text, OnClickListener listener) {
        if (text == null || text.length() == 0) {
            mFooterView.hide();
        } else {
            mFooterView.show();
            mFooterView.setMessage(text);
        }
        // Set in both cases, so a null listener also removes the load-more click set by
        // setPullLoadEnable.
        mFooterView.setOnClickListener(listener);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // The header then animates from its refreshing height back to zero.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setLastRefreshTime(long millis) {
        mHeaderView.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis)));
    }

    private void updateHeaderHeight(float delta) {
        // The ready state switches on once the visible height passes the content height, the same
        // test the release uses. setSelection(0) keeps the first row in place so the growing
        // header stays in view.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    /**
     * While refreshing, a header at or below content height is left alone, and a taller one
     * shrinks only to content height so the refresh stays visible; otherwise the header shrinks to
     * zero. For example, height 180 with content 120 while refreshing animates by -60.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) return;
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) return;
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderView.getContentHeight()) {
            finalHeight = mHeaderView.getContentHeight();
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    private void updateFooterHeight(float delta) {
        // Above PULL_LOAD_MORE_DELTA px the footer shows its ready state, unless a load is already
        // running.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a pulled-out footer needs to animate back to zero.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            removeCallbacks(mScrollStep);
            postOnAnimation(mScrollStep);
        }
    }

    private void startLoadMore() {
        // A load already running ignores further taps and pulls until stopLoadMore.
        if (mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If this view missed the down event, the first event it sees sets mLastY, so the first
        // delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, a downward drag, or any drag while the header is open, resizes the
                // header. At the bottom, an upward drag, or any drag while the footer margin is
                // open, resizes the footer. The sign is flipped so that pulling up grows the
                // margin. The header wins when both ends are visible.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every other action, including up and cancel, ends the gesture: mLastY is cleared,
            // then the header and footer are checked and sent back.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        // Set before onRefresh, so the resetHeaderHeight call below shrinks the
                        // header only to content height and the refresh stays showing.
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView, so the list keeps its own scrolling during and after
        // a pull.
        return super.onTouchEvent(ev);
    }

    /** Moves the header or footer back one animation frame at a time. */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            // Steps until the scroller finishes; the last step applies the final value, either 0
            // or the content height.
            if (mScroller.computeScrollOffset()) {
                if (mScrollBack == SCROLLBACK_HEADER) {
                    mHeaderView.setVisibleHeight(mScroller.getCurrY());
                } else {
                    mFooterView.setBottomMargin(mScroller.getCurrY());
                }
                postOnAnimation(this);
            }
        }
    };
}
