/*
 * Adapter contract: swipe layout id for each position, and a data-change notification.
 */
package com.syratix.carzs.view.swipe.interfaces;

public interface SwipeAdapterInterface {
    public int getSwipeLayoutResourceId(int position);

    public void notifyDatasetChanged();
}
