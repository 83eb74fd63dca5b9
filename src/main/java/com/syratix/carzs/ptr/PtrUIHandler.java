/*
 * Lifecycle callbacks for views that follow a refresh frame: reset, prepare, begin, complete, and
 * position changes with touch state and status.
 */
package com.syratix.carzs.ptr;

import com.syratix.carzs.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {


    void onUIReset(PtrFrameLayout frame);


    void onUIRefreshPrepare(PtrFrameLayout frame);


    void onUIRefreshBegin(PtrFrameLayout frame);


    void onUIRefreshComplete(PtrFrameLayout frame);


    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
