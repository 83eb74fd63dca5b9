/*
 * Builds GradientDrawable rounded rectangles in code and combines two drawables into a
 * pressed/normal StateListDrawable, so views get shaped, state-aware backgrounds without XML.
 */
package com.syratix.carzs.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /**
     * A rounded rectangle filled with fillColor and outlined with strokeColor (sizes in px).
     */
    public static Drawable createShape(int fillColor, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Same as the four-argument version, but with no outline.
     */
    public static Drawable createShape(int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Shows pressed while the view is pressed and normal otherwise.
     */
    public static Drawable createSelectorDrawable(Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so it must come after the pressed entry or pressed would never
        // show.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
