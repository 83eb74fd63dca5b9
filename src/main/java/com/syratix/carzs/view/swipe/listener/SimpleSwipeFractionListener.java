package com.syratix.carzs.view.swipe.listener;

import com.syratix.carzs.view.swipe.SwipeMenuLayout;

/**
 * SimpleSwipeFractionListener class, you can choose to override own methods.
 */
public class SimpleSwipeFractionListener implements SwipeFractionListener{
    /**
     * Both callbacks do nothing; subclass and override only the one you need.
     */
    @Override
    public void beginMenuSwipeFraction(SwipeMenuLayout swipeMenuLayout, float fraction) {
    }

    @Override
    public void endMenuSwipeFraction(SwipeMenuLayout swipeMenuLayout, float fraction) {
    }

}
