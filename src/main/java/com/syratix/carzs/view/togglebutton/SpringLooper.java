package com.syratix.carzs.view.togglebutton;

/**
 * Drives a BaseSpringSystem: once started it calls loop on the system each frame until stopped.
 */
public abstract class SpringLooper {

    /**
     * This is set by the BaseSpringSystem constructor and is null before that.
     */
    protected BaseSpringSystem mSpringSystem;

    public void setSpringSystem(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public abstract void start();

    public abstract void stop();
}
