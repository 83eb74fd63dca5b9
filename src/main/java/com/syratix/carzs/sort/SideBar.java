/*
 * Draws the letters of LETTERS from top to bottom, each in an equal slice of the view's height,
 * and maps a touch's y position to one of those slices. The highlighted letter is held in choose,
 * which the touch code sets and clears and onDraw reads on each redraw.
 */
package com.syratix.carzs.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index strip beside a sorted list: touching or sliding over a letter reports it.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index into LETTERS of the highlighted letter; -1 while no touch is in progress.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int singleHeight = getHeight() / LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LETTERS.length; i++) {
            // Reset on each pass because the colour and bold setting differ for the highlighted
            // letter.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(12 * density);
            paint.setColor(i == choose ? Color.parseColor("#03a2fc") : Color.parseColor("#8d8d8d"));
            paint.setFakeBoldText(i == choose);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Baseline at the bottom of slice i: with a height of 540, singleHeight is 540 / 27 =
            // 20 and "C" (i = 2) sits at y = 60.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Same proportion as the drawing: y = 65 on a 540-pixel view gives 65 / 540 * 27 = 3.25,
        // truncated to 3, which is "D".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling drops the highlight and the dimmed background without calling the
        // listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            return true;
        }
        setBackgroundColor(0x22000000);
        // The listener hears a letter only when it changes and the touch lies inside the view, so
        // sliding within one slice or beyond either end fires nothing.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Returning true for every action keeps the whole gesture, moves included, coming to this
        // view.
        return true;
    }
}
