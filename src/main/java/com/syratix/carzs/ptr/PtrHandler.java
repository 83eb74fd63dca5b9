/*
 * Callbacks that decide whether a refresh may start and run it when it begins.
 */
package com.syratix.carzs.ptr;

import android.view.View;

public interface PtrHandler {


    void onRefreshBegin(final PtrFrameLayout frame);


    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);
}
