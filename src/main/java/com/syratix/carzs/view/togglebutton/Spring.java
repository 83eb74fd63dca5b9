/*
 * Runs a damped spring toward its end value, stepped by BaseSpringSystem. setEndValue registers
 * the spring with its system, which then calls advance on every frame; advance splits the real
 * time into one-millisecond steps and applies tension and friction in each. When speed and
 * distance to the end fall below thresholds it snaps to the end and notifies listeners it is at
 * rest, after which the system drops it.
 */
package com.syratix.carzs.view.togglebutton;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring moving its value from the current value to the end value. The spring system
 * integrates it in small fixed steps and tells the listeners about every update.
 */
public class Spring {

    /**
     * Fixed integration step of one millisecond, so the motion does not depend on frame rate.
     */
    private static final double SOLVER_TIMESTEP_SEC = 0.001;
    /**
     * Frame times are capped at 64 ms, so a long pause does not run a large burst of steps.
     */
    private static final double MAX_DELTA_TIME_SEC = 0.064;
    /**
     * The spring counts as at rest only when both speed and distance to the end are within 0.005.
     */
    private static final double REST_SPEED_THRESHOLD = 0.005;
    private static final double DISPLACEMENT_FROM_REST_THRESHOLD = 0.005;

    private final BaseSpringSystem mSpringSystem;
    private final CopyOnWriteArraySet<SpringListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Default tension and friction come from SpringConfig's conversion of 40 and 7.
     */
    private SpringConfig mSpringConfig = SpringConfig.fromOrigamiTensionAndFriction(40, 7);
    private double mPosition;
    private double mVelocity;
    private double mEndValue;
    private boolean mWasAtRest = true;
    /**
     * Time left over from the previous frame that did not fill a whole step; it is kept for the
     * next advance.
     */
    private double mTimeAccumulator;

    Spring(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public Spring setSpringConfig(SpringConfig springConfig) {
        mSpringConfig = springConfig;
        return this;
    }

    public Spring addListener(SpringListener listener) {
        mListeners.add(listener);
        return this;
    }

    public Spring removeListener(SpringListener listener) {
        mListeners.remove(listener);
        return this;
    }

    public double getCurrentValue() {
        return mPosition;
    }

    public double getEndValue() {
        return mEndValue;
    }

    /** Puts the spring at the value, at rest there. */
    public Spring setCurrentValue(double currentValue) {
        mPosition = currentValue;
        mEndValue = currentValue;
        mVelocity = 0;
        for (SpringListener listener : mListeners) {
            listener.onSpringUpdate(this);
        }
        return this;
    }

    /** Lets the spring move from where it is to the value. */
    public Spring setEndValue(double endValue) {
        // Setting the same end value on a resting spring does nothing, so listeners are not told
        // of a change that did not happen.
        if (mEndValue == endValue && isAtRest()) {
            return this;
        }
        mEndValue = endValue;
        // Registering starts the system's looper if it was idle.
        mSpringSystem.activateSpring(this);
        for (SpringListener listener : mListeners) {
            listener.onSpringEndStateChange(this);
        }
        return this;
    }

    public boolean isAtRest() {
        // With zero tension no force pulls toward the end, so a slow enough spring is at rest
        // wherever it is.
        return Math.abs(mVelocity) <= REST_SPEED_THRESHOLD
                && (Math.abs(mEndValue - mPosition) <= DISPLACEMENT_FROM_REST_THRESHOLD
                || mSpringConfig.tension == 0);
    }

    boolean systemShouldAdvance() {
        // A spring that has just come to rest still gets one more advance, the one that records it
        // at rest and tells the listeners.
        return !isAtRest() || !mWasAtRest;
    }

    void advance(double realDeltaTime) {
        boolean isAtRest = isAtRest();
        if (isAtRest && mWasAtRest) {
            return;
        }
        // A 16 ms frame runs 16 steps; a 10.5 ms frame runs 10 and keeps 0.5 ms for the next
        // frame.
        mTimeAccumulator += Math.min(realDeltaTime, MAX_DELTA_TIME_SEC);
        double tension = mSpringConfig.tension;
        double friction = mSpringConfig.friction;
        while (mTimeAccumulator >= SOLVER_TIMESTEP_SEC) {
            mTimeAccumulator -= SOLVER_TIMESTEP_SEC;
            // Acceleration is tension times distance to the end minus friction times velocity, and
            // the velocity is updated before the position in each step.
            double acceleration = tension * (mEndValue - mPosition) - friction * mVelocity;
            mVelocity += acceleration * SOLVER_TIMESTEP_SEC;
            mPosition += mVelocity * SOLVER_TIMESTEP_SEC;
        }
        boolean notifyActivate = false;
        if (isAtRest()) {
            // On reaching rest the last small gap and speed are cleared, so listeners see the end
            // value exactly.
            mPosition = mEndValue;
            mVelocity = 0;
        }
        // The first advance after a rest marks the spring as moving and makes listeners get
        // onSpringActivate.
        if (mWasAtRest) {
            mWasAtRest = false;
            notifyActivate = true;
        }
        boolean notifyAtRest = false;
        if (isAtRest()) {
            mWasAtRest = true;
            notifyAtRest = true;
        }
        // Each listener gets activate, update and at-rest in that order; one frame can bring all
        // three.
        for (SpringListener listener : mListeners) {
            if (notifyActivate) {
                listener.onSpringActivate(this);
            }
            listener.onSpringUpdate(this);
            if (notifyAtRest) {
                listener.onSpringAtRest(this);
            }
        }
    }
}
