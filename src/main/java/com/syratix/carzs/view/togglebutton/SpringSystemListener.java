package com.syratix.carzs.view.togglebutton;

/**
 * Receives a pair of callbacks around each integration pass of a BaseSpringSystem, one before and
 * one after.
 */
public interface SpringSystemListener {

    /**
     * Called before the springs of the system are integrated.
     *
     * @param springSystem the spring system that performs the integration
     */
    void onBeforeIntegrate(final BaseSpringSystem springSystem);

    /**
     * Called after the springs of the system have been integrated.
     *
     * @param springSystem the spring system that has performed the integration
     */
    void onAfterIntegrate(final BaseSpringSystem springSystem);

}
