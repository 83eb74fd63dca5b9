/*
 * Wraps an inflated layout whose content view holds the hint text and the progress bar. XListView
 * drives it through setState, setMessage, show and hide, and changes the content view's bottom
 * margin to show how far the user has pulled up. The margin and the collapsed height are both kept
 * in the content view's LinearLayout.LayoutParams, and getBottomMargin reads the margin back from
 * there.
 */
package com.syratix.carzs.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syratix.carzs.R;

/**
 * Load-more footer of XListView: a tap or a pull-up loads more. Its bottom margin grows with the
 * pull-up. It can also show a plain message such as "no more data".
 */
public class XListViewFooter extends LinearLayout {
    /**
     * Package-private states that XListView passes to setState.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    void setState(int state) {
        // Every state shows the hint; only loading shows the progress bar, and the ready and
        // normal states differ only in hint text.
        mHintView.setVisibility(View.VISIBLE);
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
        }
    }

    /** Shows only the message, with no progress. */
    void setMessage(String text) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(text);
    }

    void setBottomMargin(int height) {
        // Negative heights are ignored, so dragging back past zero leaves the last non-negative
        // margin in place.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    int getBottomMargin() {
        // Read from the layout params, so it returns the last margin set even before a new layout
        // pass.
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // A height of 0 plus GONE collapses the footer row while it stays attached to the list;
        // show restores a wrap-content height and makes it visible.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
