/*
 * The list listens to its own scrolling. When scrolling stops with the last row (the footer)
 * visible, it sets loading and calls the listener. loading stays set, blocking further calls,
 * until setLoadMoreComplete. hasMoreData and loading together pick the footer's spinner and text
 * in updateFooter, and every state change calls it.
 */
package com.syratix.carzs.carhepler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks for the next page when the user scrolls to its end: onGetMore is called once
 * while there is more data, and the caller ends the load with setLoadMoreComplete. The footer
 * shows loading, "pull for more" or "no more data".
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnGetMoreListener {
        void onGetMore();
    }

    private OnGetMoreListener onGetMoreListener;
    /**
     * Starts true so the first scroll to the end can ask for a page before the caller has said
     * anything.
     */
    private boolean hasMoreData = true;
    /**
     * Blocks a second request for the same page; only setLoadMoreComplete clears it.
     */
    private boolean loading;
    private ProgressBar footerProgress;
    private TextView footerText;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // 12 dp in pixels: on a density-2.0 screen this is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footer.addView(footerText);
        // Added as not selectable with no data object, but it still counts in getCount, so the
        // last position is the footer itself.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        updateFooter();
    }

    public void setOnGetMoreListener(OnGetMoreListener onGetMoreListener) {
        this.onGetMoreListener = onGetMoreListener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    public void setLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            footerText.setText("正在加载...");
        } else {
            footerText.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 10 rows the check is 10 == 11 - 1, true once the
        // footer is on screen. Checking only at SCROLL_STATE_IDLE gives one call per stopped
        // scroll, not one per frame.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && hasMoreData && !loading && onGetMoreListener != null) {
            // loading is set before the callback, so a listener that calls setLoadMoreComplete
            // synchronously still ends with loading false.
            loading = true;
            updateFooter();
            onGetMoreListener.onGetMore();
        }
    }

    /**
     * Positions are read only when scrolling stops, so this callback does nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
