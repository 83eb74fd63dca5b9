/*
 * Draws the text laid out by TextView itself, line by line, so justification follows the normal
 * line breaks. For each layout line it cuts the substring, strips a trailing newline and either
 * draws it as it stands or places each character with an even extra gap. Before a layout exists it
 * falls back to the plain TextView drawing.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text justified: every line except the last line of a paragraph is
 * spread over the full width by widening the gaps between characters.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is set to the current colour and drawable state by hand, since the TextView's
        // own drawing is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = top + layout.getLineBaseline(i);
            // A line ending in a newline or the very last line closes a paragraph and is left
            // unstretched.
            boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // Lines shorter than two characters are also drawn as they are, since the gap divides
            // by length minus one.
            if (paragraphEnd || shown.length() < 2) {
                canvas.drawText(shown, left, y, paint);
            } else {
                float lineWidth = paint.measureText(shown);
                // Spare width is shared by the gaps between characters: width 300, text 270 and 4
                // characters give (300 - 270) / 3 = 10 extra pixels per gap.
                float gap = (viewWidth - lineWidth) / (shown.length() - 1);
                float x = left;
                for (int c = 0; c < shown.length(); c++) {
                    String ch = String.valueOf(shown.charAt(c));
                    canvas.drawText(ch, x, y, paint);
                    x += paint.measureText(ch) + gap;
                }
            }
        }
    }
}
