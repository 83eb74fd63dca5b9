package com.syratix.carzs.view.togglebutton;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Owns springs and advances the moving ones each time its looper calls loop. The looper runs
 * only while some spring is moving; getIsIdle tells whether all are at rest.
 */
public class BaseSpringSystem {

    /**
     * A copy-on-write set lets loop remove springs while iterating, and lets listeners activate
     * springs during a loop.
     */
    private final Set<Spring> mActiveSprings = new CopyOnWriteArraySet<>();
    private final SpringLooper mSpringLooper;
    private boolean mIdle = true;

    public BaseSpringSystem(SpringLooper springLooper) {
        mSpringLooper = springLooper;
        mSpringLooper.setSpringSystem(this);
    }

    public boolean getIsIdle() {
        return mIdle;
    }

    public Spring createSpring() {
        return new Spring(this);
    }

    /**
     * Advances every moving spring by the time since the previous frame, in milliseconds.
     */
    public void loop(double ellapsedMillis) {
        for (Spring spring : mActiveSprings) {
            if (spring.systemShouldAdvance()) {
                // The looper passes milliseconds; springs integrate in seconds.
                spring.advance(ellapsedMillis / 1000.0);
            } else {
                // A spring that is at rest and has reported it is dropped; activateSpring adds it
                // back.
                mActiveSprings.remove(spring);
            }
        }
        // The looper runs only while some spring is in the set.
        if (mActiveSprings.isEmpty()) {
            mIdle = true;
            mSpringLooper.stop();
        }
    }

    void activateSpring(Spring spring) {
        mActiveSprings.add(spring);
        // The looper is started only on the change from idle, so repeated activations do not
        // restart it.
        if (mIdle) {
            mIdle = false;
            mSpringLooper.start();
        }
    }
}
