/*
 * Runs a spring system on a manual clock: start() zeroes it, each step(timeStep) advances it and
 * loops once, and stop() turns later steps into no-ops.
 */
package com.syratix.carzs.view.togglebutton;

/**
 * Looper that is advanced manually through {@link #step(long)}.
 */
public class SteppingLooper extends SpringLooper {

    private long mLastTime;
    private boolean mStarted;

    @Override
    public void start() {
        mStarted = true;
        mLastTime = 0;
    }

    public boolean step(long timeStep) {
        boolean isIdle = false;
        if (mSpringSystem != null && mStarted) {
            // loop receives the cumulative time since start(), so three steps of 16 pass 48.
            long time = mLastTime + timeStep;
            mSpringSystem.loop(time);
            mLastTime = time;
            isIdle = mSpringSystem.getIsIdle();
        }
        return isIdle;
    }

    @Override
    public void stop() {
        mStarted = false;
    }
}
