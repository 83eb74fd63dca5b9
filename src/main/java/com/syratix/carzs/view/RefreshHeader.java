package com.syratix.carzs.view;

import android.content.Context;

/**
 * The pull header of the wxby lists: the same header as V23RefreshHeader.
 */
public class RefreshHeader extends V23RefreshHeader {

    /**
     * Adds nothing to V23RefreshHeader; only passes the context through.
     */
    public RefreshHeader(Context context) {
        super(context);
    }
}
