/*
 * Draws a sun bitmap on top of the ImageView's own content, rotated about a pivot near its bottom
 * edge. setPercent maps progress above one half to an angle, and refresh starts a loop in which
 * each onDraw calls refresh again to move the angle by 2 and invalidate. reset ends that loop and
 * returns to the resting angle.
 */
package com.syratix.carzs.view.newhome;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syratix.carzs.R;

public class CarAdd extends ImageView {
    private float degrees = 260;
    /**
     * Angle gained across percents 0.5 to 1.5; for example, 1.0 gives 260 + 220 * 0.5 = 370.
     */
    private float maxDegress = 220;
    Bitmap mSun;
    Paint paint;
    Matrix matrix;
    boolean ref;
    boolean add;

    public CarAdd(Context context) {
        super(context);
        init();
    }

    public CarAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarAdd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public CarAdd(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        mSun = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sun);
        paint = new Paint();
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dx = (getWidth() - mSun.getWidth()) / 2;
        // Puts the bitmap's bottom edge sH / 3.6 below the view's vertical center.
        float dy = getHeight() / 2 - mSun.getHeight() + mSun.getHeight() / 3.6f;
        matrix.setTranslate(dx, dy);
        // The pivot is the bitmap's horizontal center, 11 px above its bottom.
        matrix.preRotate(degrees, mSun.getWidth() / 2F, mSun.getHeight() - 11);
        canvas.drawBitmap(mSun, matrix, paint);
        // While ref is set, each draw schedules the next step, so the swing runs until reset
        // clears ref.
        if (ref) {
            refresh();
        }
    }

    public void setPercent(float mPercent) {
        // At or below 0.5 the angle keeps its last value.
        if (0.5f < mPercent) {
            degrees = 260 + maxDegress * (mPercent - 0.5f);
            if (480 <= degrees) {
                degrees = 480;
            }

        }
        invalidate();
    }

    public void reset() {
        ref = false;
        degrees = 260;
        invalidate();
    }

    // Swings the sun back and forth between 360 and 480 degrees while refreshing
    public void refresh() {
        ref = true;
        if (add) {
            degrees += 2;

            if (480 <= degrees) {
                degrees = 480;
                add = false;
            }


        } else {
            degrees -= 2;
            if (degrees < 360) {
                degrees = 360;
                add = true;
            }

        }
        invalidate();
    }
}
