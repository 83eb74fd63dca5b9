package com.syratix.carzs.view.togglebutton;

/**
 * Tension and friction of a Spring.
 */
public class SpringConfig {
    /**
     * Physical values as used by Spring, not Origami ones.
     */
    public double tension;
    public double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    /**
     * Converts the tension and friction values of Origami (Quartz Composer) to physical ones.
     */
    public static SpringConfig fromOrigamiTensionAndFriction(double qcTension, double qcFriction) {
        // A zero stays zero; other values map linearly. Example: 40 and 7 give (10 × 3.62 + 194) =
        // 230.2 and (-1 × 3 + 25) = 22.
        return new SpringConfig(
                qcTension == 0 ? 0 : (qcTension - 30.0) * 3.62 + 194.0,
                qcFriction == 0 ? 0 : (qcFriction - 8.0) * 3.0 + 25.0);
    }
}
