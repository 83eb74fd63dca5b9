/*
 * Draws a switch whose look depends only on one spring's current value, where 0 is off and 1 is
 * on. setToggle stores the state, sets the spring's end value and tells the listener. Each spring
 * update invalidates the view, so onDraw redraws the track, inner fill and knob for the in-between
 * value on every frame of the motion. A click flips the state.
 */
package com.syratix.carzs.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob that springs to the right (on, green) or the
 * left (off, grey). A tap flips it; toggleOn/toggleOff set it from code. Every change is
 * reported to the OnToggleChanged listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");
    private static final int OFF_COLOR = Color.WHITE;
    private static final int SPOT_COLOR = Color.WHITE;

    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each button gets its own SpringSystem and spring; of the listener callbacks, only the
        // update is used, to redraw.
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                invalidate();
            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    public void toggle() {
        setToggle(!toggleOn);
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        toggleOn = on;
        // Only the target is set here; the drawn position follows the spring over later frames.
        // The listener is told even when the state did not change, for example toggleOn on a
        // button already on.
        spring.setEndValue(on ? 1 : 0);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp converted with the screen density; resolveSize lets an
        // exact or smaller size from the parent take precedence.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // blend clamps value to 0..1, but the geometry below uses it unclamped.
        float value = (float) spring.getCurrentValue();
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 2f;
        // The border is a tenth of the radius but at least 2 px. For example, a view 30 px tall
        // has radius 15, and 1.5 rounds up to a 2 px border.
        float border = Math.max(2f, radius / 10f);

        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, value));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The white inner fill is inset by border at value 0 and shrinks to nothing at 1, leaving
        // the whole track in the blended colour. For example, height 30, border 2 and value 0.5
        // give a half-height of 6.5.
        float inner = (1 - value) * (height / 2f - border);
        if (inner > 0) {
            paint.setColor(OFF_COLOR);
            rect.set(width / 2f - (width / 2f - border) * (1 - value), height / 2f - inner,
                    width / 2f + (width / 2f - border) * (1 - value), height / 2f + inner);
            canvas.drawRoundRect(rect, inner, inner, paint);
        }

        // The knob centre travels from radius to width - radius, so the circle stays inside the
        // track at both ends.
        float spotMinX = radius;
        float spotMaxX = width - radius;
        float spotX = spotMinX + (spotMaxX - spotMinX) * value;
        // The outer circle in the track colour leaves a ring of border width around the knob's
        // white face.
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, value));
        canvas.drawCircle(spotX, height / 2f, radius, paint);
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(spotX, height / 2f, radius - border, paint);
    }

    private static int blend(int from, int to, float fraction) {
        // Clamped so that a value outside 0..1 cannot push a colour channel outside 0..255.
        fraction = Math.max(0, Math.min(1, fraction));
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }
}
