package com.syratix.carzs.view.swipe.util;

public class Attributes {

    /**
     * Modes to open the items in a {@link android.support.v7.widget.RecyclerView} or {@link android.widget.ListView}.
     */
    public enum Mode {
        /**
         * Single and Multiple are the only two open modes defined here.
         */
        Single, Multiple
    }

}
