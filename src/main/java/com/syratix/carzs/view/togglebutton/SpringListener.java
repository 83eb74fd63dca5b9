package com.syratix.carzs.view.togglebutton;

/**
 * A spring listener informs the developer of
 * updates in the spring physics simulation.
 */
public interface SpringListener {

    /**
     * Called whenever the spring is updated.
     *
     * @param spring the spring for which the listener is called
     */
    void onSpringUpdate(final Spring spring);

    /**
     * Called when the spring is first set in motion.
     *
     * @param spring the spring for which the listener is called
     */
    void onSpringActivate(final Spring spring);

    /**
     * Called when the spring comes to rest.
     *
     * @param spring the spring for which the listener is called
     */
    void onSpringAtRest(final Spring spring);

    /**
     * Called each time the spring's end state is modified
     *
     * @param spring the spring for which the listener is called
     */
    void onSpringEndStateChange(final Spring spring);

}
