package com.syratix.carzs.view.swipe.interfaces;

import com.syratix.carzs.view.swipe.SwipeLayout;
import com.syratix.carzs.view.swipe.util.Attributes;

import java.util.List;

/**
 * This interface will help to expose the functions that
 * will allow to open,close,etc operation
 */


public interface SwipeItemMangerInterface {

    /**
     * Items are addressed by adapter position.
     */
    public void openItem(int position);

    public void closeItem(int position);

    /**
     * Closes every open layout except the given one.
     */
    public void closeAllExcept(SwipeLayout layout);

    public void closeAllItems();

    public List<Integer> getOpenItems();

    public List<SwipeLayout> getOpenLayouts();

    public void removeShownLayouts(SwipeLayout layout);

    public boolean isOpen(int position);

    /**
     * Mode decides how the manager tracks open items.
     */
    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);

}
