/*
 * An ImageView that center-crops its image and clips it to a circle. The circle is centered in the
 * view, with a radius of half the smaller measured side.
 */
package com.syratix.carzs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    private Path mPath = new Path();

    public interface LockScreenLayoutListener{
        void onUnLock();
    }

    public CircleImageView(Context context) {
        this(context, null);
        // The chained constructor has already called compat, so it runs again here. Repeated calls
        // set the same state.
        compat();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        compat();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        compat();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division happens before the float conversion, so a 101 px width gives a center
        // of 50.0.
        float centerX = getMeasuredWidth() / 2;
        float centerY = getMeasuredHeight() / 2;
        // The smaller half keeps the circle inside the view: 200x100 gives a radius of 50.
        float radius = centerX < centerY ? centerX : centerY;
        mPath.reset();
        mPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn only inside the circle.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        mPath.reset();
    }

    @SuppressLint("NewApi")
    public void compat(){
        // Build.VERSION.SDK is parsed as an integer. For API levels 11 to 19 inclusive the view
        // switches to a software layer, which the clipPath in onDraw then draws on.
        if (Integer.parseInt(Build.VERSION.SDK) >= 11
                && Integer.parseInt(Build.VERSION.SDK) <= 19) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setScaleType(ScaleType.CENTER_CROP);
    }
}
