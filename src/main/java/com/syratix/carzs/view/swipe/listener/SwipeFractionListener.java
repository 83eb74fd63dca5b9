/*
 * A pair of callbacks that each receive a SwipeMenuLayout and a float fraction, one named begin
 * and one named end.
 */
package com.syratix.carzs.view.swipe.listener;

import com.syratix.carzs.view.swipe.SwipeMenuLayout;

public interface SwipeFractionListener {
    void beginMenuSwipeFraction(SwipeMenuLayout swipeMenuLayout, float fraction);
    void endMenuSwipeFraction(SwipeMenuLayout swipeMenuLayout, float fraction);
}
