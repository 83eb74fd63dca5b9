/*
 * Draws four corner bitmaps at the corners of the view's own bounds. Those bounds are captured
 * into rect on the first draw and exposed through getRect.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syratix.carzs.R;

public class CameraCropBorderView extends View {
    private int mBorderColor = Color.parseColor("#000000");
    private int mFillColor = Color.parseColor("#000000");
    /**
     * 边框宽度 单位dp
     */
    private int mBorderWidth = 1;

    private Paint mPaint;
    private Paint mPaintFill;

    public CameraCropBorderView(Context context) {
        this(context, null);
    }

    /**
     * Set once to (0, 0, width, height) on the first onDraw. getRect returns this same object, so
     * callers see it filled in only after that draw.
     */
    private Rect rect=new Rect();
    private Bitmap bitmaplefttop;
    private Bitmap bitmaprighttop;
    private Bitmap bitmapleftdown;
    private Bitmap bitmaprightdown;


    public Rect getRect() {
        return rect;
    }

    /**
     * Because the size is read only once, later resizes of the view leave rect and screenH
     * unchanged.
     */
    private  boolean isFirst=true;
    private Context mContext;

    public CameraCropBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private   int srceenW,screenH;
    public CameraCropBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext=context;
        // Turns 1 dp into whole pixels, dropping any fraction: density 2.0 gives 2 px, and density
        // 1.5 gives 1 px.
        mBorderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mBorderWidth, getResources()
                        .getDisplayMetrics());
        // Paint
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaintFill = new Paint();
        mPaintFill.setAntiAlias(true);
        mPaintFill.setColor(mFillColor);
        mPaintFill.setStyle(Paint.Style.FILL);

        // The four corner images are decoded once here and reused on every draw.
        bitmaplefttop= BitmapFactory.decodeResource(getResources(), R.drawable.icon_angle_left_top);
        bitmaprighttop=BitmapFactory.decodeResource(getResources(), R.drawable.icon_angle_right_top);
        bitmapleftdown=BitmapFactory.decodeResource(getResources(), R.drawable.icon_angle_left_down);
        bitmaprightdown=BitmapFactory.decodeResource(getResources(), R.drawable.icon_angle_right_down);
    }

    /**
     * Left corners sit at x 0. Right corners are placed at rect.right minus the bitmap width; for
     * example, a 600 px view and a 40 px bitmap give x 560. Bottom corners sit at height minus the
     * bitmap height, and every draw uses mPaintFill.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Width and height are only known after layout, so they are read here instead of in the
        // constructor.
        if(isFirst){
            srceenW=this.getWidth();
            screenH=this.getHeight();
            int mleft=0;
            int mtop=0;
            int mright=mleft+srceenW;
            int mbottom=mtop+ screenH;
            rect.set(mleft,mtop,mright,mbottom);
            isFirst=false;
        }

        // 绘制左上角
        canvas.drawBitmap(bitmaplefttop,0,0,mPaintFill);
        // 绘制右上角
        canvas.drawBitmap(bitmaprighttop,rect.right-bitmaprighttop.getWidth(),rect.top,mPaintFill);
        // 绘制左下角
        canvas.drawBitmap(bitmapleftdown,0,screenH-bitmapleftdown.getHeight(),mPaintFill);
        // 绘制右下角
        canvas.drawBitmap(bitmaprightdown,rect.right-bitmaprightdown.getWidth(),rect.bottom-bitmaprightdown.getHeight(),mPaintFill);
    }
}
