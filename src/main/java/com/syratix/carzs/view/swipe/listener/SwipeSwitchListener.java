/*
 * Four callbacks, each passed the SwipeMenuLayout, for the begin and end of menu closing and
 * opening.
 */
package com.syratix.carzs.view.swipe.listener;

import com.syratix.carzs.view.swipe.SwipeMenuLayout;

public interface SwipeSwitchListener {

    void beginMenuClosed(SwipeMenuLayout view);

    void beginMenuOpened(SwipeMenuLayout view);

    void endMenuClosed(SwipeMenuLayout view);

    void endMenuOpened(SwipeMenuLayout view);
}
