/*
 * Builds the pull-down header from the xlistview_header layout and lets a drag drive it:
 * setVisibleHeight resizes the inflated container, setState swaps the hint text and the spinner,
 * and getVisibleHeight with getContentHeight let a caller compare how far the header is pulled
 * against its full height. All sizing goes through the container's layout params, which start at
 * height 0, so the header stays hidden until something grows it.
 */
package com.syratix.carzs.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syratix.carzs.R;

/**
 * Pull-down header of XListView. Its visible height grows with the pull; the text tells the user
 * to pull, to release, or that the list is refreshing.
 */
public class XListViewHeader extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private View mContent;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private int mState = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        // Height 0 keeps the header collapsed at creation. The width fills the parent.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The layout is inflated with no parent, so its root's own layout params are dropped and
        // lp is the only sizing the container gets.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        mContent = mContainer.findViewById(R.id.xlistview_header_content);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
    }

    void setState(int state) {
        // Repeating the current state does nothing, so the text and spinner change only on a real
        // transition.
        if (state == mState) return;
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the hint does not
        // shift when refreshing starts or stops.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText("下拉刷新");
                break;
            case STATE_READY:
                mHintTextView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在加载...");
                break;
            // An unknown state hides the spinner and leaves the text as it was, yet mState below
            // still records it.
            default:
                break;
        }
        mState = state;
    }

    void setVisibleHeight(int height) {
        // Negative heights clamp to 0, which means fully hidden.
        if (height < 0) height = 0;
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    int getVisibleHeight() {
        // This is the height last set in the layout params, not the measured one. It is 0 right
        // after construction and matches setVisibleHeight at once, before any layout pass.
        return mContainer.getLayoutParams().height;
    }

    /** Height at which a release starts a refresh: the full height of the header's content. */
    int getContentHeight() {
        // getHeight stays 0 until the header has been laid out once.
        return mContent.getHeight();
    }

    void setContentVisibility(int visibility) {
        mContent.setVisibility(visibility);
    }

    void setTime(String time) {
        mTimeTextView.setText(time);
    }
}
