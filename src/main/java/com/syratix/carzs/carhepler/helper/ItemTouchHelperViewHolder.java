package com.syratix.carzs.carhepler.helper;

/**
 * Implemented by row holders that change their look while dragged or swiped.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 项目是selected完全.
     */
    void onItemSelected();

    /**
     * Called when the {@link android.support.v7.widget.helper.ItemTouchHelper} has completed the move or swipe, and the active item
     * state should be cleared.
     */
    void onItemClear();
}
