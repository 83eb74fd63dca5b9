/*
 * Runs a BaseSpringSystem from the display's frame callbacks. Calling start posts a Choreographer
 * callback. Each frame passes the milliseconds since the previous frame to the system's loop and
 * posts the callback again while still started. Calling stop removes the callback. The constructor
 * is private, so create is the only way to get one, and it gives each system its own new looper.
 */
package com.syratix.carzs.view.togglebutton;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * BaseSpringSystem driven by the display's frame callbacks.
 */
public class SpringSystem extends BaseSpringSystem {

    private SpringSystem(SpringLooper looper) {
        super(looper);
    }

    public static SpringSystem create() {
        return new SpringSystem(new ChoreographerLooper());
    }

    /**
     * Time comes from SystemClock uptime at start and at each frame; loop receives that elapsed
     * time, not the frame timestamp.
     */
    private static class ChoreographerLooper extends SpringLooper {
        private final Choreographer mChoreographer = Choreographer.getInstance();
        private boolean mStarted;
        private long mLastTime;
        private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // With no system attached, or after stopping, the callback returns without posting
                // itself again, which ends the chain.
                if (!mStarted || mSpringSystem == null) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                mSpringSystem.loop(now - mLastTime);
                mLastTime = now;
                // Checked again because stop may have run during loop; without this check the
                // callback would keep posting itself after stop.
                if (mStarted) {
                    mChoreographer.postFrameCallback(this);
                }
            }
        };

        @Override
        public void start() {
            if (mStarted) {
                return;
            }
            mStarted = true;
            // Reset so the first frame's delta counts only from this start, not from the previous
            // run.
            mLastTime = SystemClock.uptimeMillis();
            // Removing first keeps at most one callback queued.
            mChoreographer.removeFrameCallback(mFrameCallback);
            mChoreographer.postFrameCallback(mFrameCallback);
        }

        @Override
        public void stop() {
            mStarted = false;
            mChoreographer.removeFrameCallback(mFrameCallback);
        }
    }
}
