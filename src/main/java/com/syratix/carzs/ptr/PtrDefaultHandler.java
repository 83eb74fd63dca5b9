package com.syratix.carzs.ptr;

import android.view.View;

/**
 * PtrHandler that allows a pull only while the content is scrolled to its top; subclasses start
 * the refresh in onRefreshBegin.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is true while the content can still scroll up, so a pull is
        // allowed only at its top.
        return !content.canScrollVertically(-1);
    }
}
