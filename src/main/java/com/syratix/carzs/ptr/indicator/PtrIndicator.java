package com.syratix.carzs.ptr.indicator;

/**
 * Position of a PtrFrameLayout pull: the current and last offset of the content in px, and the
 * header height that the pull is measured against.
 */
public class PtrIndicator {

    /**
     * With a 100 px header the refresh threshold is 120 px.
     */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;

    private int mCurrentPos;
    private int mLastPos;
    private int mHeaderHeight;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    /** The pull as a share of the header height: 1.0 when the header is fully shown. */
    public float getCurrentPercent() {
        // The result is 0 while the header is unmeasured, so there is no division by 0. Past the
        // refresh threshold it exceeds 1.0; at 120 px of 100 it is 1.2.
        return mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
    }

    public void setCurrentPos(int current) {
        // The previous value becomes the last position.
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    /** The offset past which a release starts a refresh. */
    public int getOffsetToRefresh() {
        // The result is truncated: a 101 px header gives 121, from 121.2.
        return (int) (mHeaderHeight * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }
}
