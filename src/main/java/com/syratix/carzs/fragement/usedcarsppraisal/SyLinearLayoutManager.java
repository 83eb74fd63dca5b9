package com.syratix.carzs.fragement.usedcarsppraisal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the car strip of the valuation page.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Uses the defaults of the one-argument LinearLayoutManager constructor: vertical and not
     * reversed.
     */
    public SyLinearLayoutManager(Context context) {
        super(context);
    }
}
