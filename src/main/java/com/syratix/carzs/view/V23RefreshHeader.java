/*
 * Pull-to-refresh header that inflates a layout with a CarAdd graphic and a status label. It
 * reacts to PtrFrameLayout's UI callbacks: reset and complete restore the idle text and reset
 * CarAdd, and begin switches the text and starts CarAdd's refresh. During a drag,
 * onUIPositionChange passes the pull percent to CarAdd. It also swaps the hint when the position
 * crosses the refresh offset.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.ptr.PtrFrameLayout;
import com.syratix.carzs.ptr.PtrUIHandler;
import com.syratix.carzs.ptr.indicator.PtrIndicator;
import com.syratix.carzs.view.newhome.CarAdd;

public class V23RefreshHeader extends FrameLayout implements PtrUIHandler {

    private LayoutInflater inflater;
    private ViewGroup headView;
    private CarAdd sun;
    private TextView ref;

    public V23RefreshHeader(Context context) {
        this(context, null);
    }

    public V23RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V23RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        inflater = LayoutInflater.from(getContext());

        // With attachToRoot true, the layout's children are added to this FrameLayout and the
        // returned root is this view itself.
        headView = (ViewGroup) inflater.inflate(R.layout.v23_item_refheader, this, true);

        sun = (CarAdd) headView.findViewById(R.id.sun);
        ref = (TextView) headView.findViewById(R.id.ref);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {

        ref.setText("下拉可以刷新");

        sun.reset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        ref.setText("下拉可以刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        ref.setText("加载马上就好");
        sun.refresh();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        sun.reset();
        ref.setText("下拉可以刷新");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        final float percent = ptrIndicator.getCurrentPercent();

        // status 2: pull in progress (prepare state)
        if (isUnderTouch && status == 2) {
            invalidate();
        }
        int offsetToRefresh = mOffsetToRefresh;

        // The percent is forwarded on every position change, whether or not the user is touching.
        sun.setPercent(percent);
        // Crossing test with offset 100: last 105 to current 95 restores the pull hint, and last
        // 95 to current 105 shows the release hint. A current position exactly at 100 matches
        // neither branch.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            if (isUnderTouch && status == 2) {
                ref.setText("下拉可以刷新");
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == 2) {
                ref.setText("松开立即刷新");
            }
        }
    }
}
