// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (the real SDK is not served; its
// renderer is native code).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain view that draws what the code put on its BaiduMap (markers, my-location icon, info
 * window, scale) on a flat background, with a simple linear projection around the map centre.
 * Dragging moves the centre; a tap goes to BaiduMap, which calls the code's listeners.
 * It has no map tiles and no zoom buttons.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private boolean scaleControl = true;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.rgb(0xE9, 0xE5, 0xDC));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
        invalidate();
    }

    /** The stand-in draws no zoom buttons, shown or not. */
    public void showZoomControls(boolean show) {
    }

    /** There is no render thread to resume, pause or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private float pixelsPerDegree() {
        return 256f * (float) Math.pow(2, map.zoom) / 360f * density;
    }

    private LatLng center() {
        if (map.center != null) {
            return map.center;
        }
        if (map.myLocationData != null) {
            return new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
        }
        return new LatLng(0, 0);
    }

    PointF toScreen(LatLng latLng) {
        LatLng c = center();
        float ppd = pixelsPerDegree();
        return new PointF(getWidth() / 2f + (float) (latLng.longitude - c.longitude) * ppd,
                getHeight() / 2f - (float) (latLng.latitude - c.latitude) * ppd);
    }

    LatLng fromScreen(float x, float y) {
        LatLng c = center();
        float ppd = pixelsPerDegree();
        return new LatLng(c.latitude - (y - getHeight() / 2f) / ppd,
                c.longitude + (x - getWidth() / 2f) / ppd);
    }

    /** Overlays by zIndex, lowest first; equal zIndex keeps the order they were added in. */
    List<Overlay> drawOrder() {
        List<Overlay> list = new ArrayList<>(map.overlays);
        Collections.sort(list, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return list;
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        return descriptor == null ? null : descriptor.getBitmap(getContext());
    }

    /** Markers stand on their position (bottom centre). */
    RectF markerBounds(Marker marker) {
        Bitmap b = bitmapOf(marker.icon);
        float w = b != null ? b.getWidth() : 20 * density;
        float h = b != null ? b.getHeight() : 30 * density;
        PointF p = toScreen(marker.getPosition());
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    RectF infoWindowBounds(InfoWindow window) {
        Bitmap b = bitmapOf(window.bitmap);
        float w = b != null ? b.getWidth() : 0;
        float h = b != null ? b.getHeight() : 0;
        PointF p = toScreen(window.position);
        float bottom = p.y + window.yOffset;
        return new RectF(p.x - w / 2, bottom - h, p.x + w / 2, bottom);
    }

    /** The my-location icon is centred on the location. */
    RectF myLocationBounds() {
        MyLocationData data = map.myLocationData;
        Bitmap b = map.myLocationConfiguration == null ? null
                : bitmapOf(map.myLocationConfiguration.customMarker);
        float w = b != null ? b.getWidth() : 16 * density;
        float h = b != null ? b.getHeight() : 16 * density;
        PointF p = toScreen(new LatLng(data.latitude, data.longitude));
        return new RectF(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only Marker overlays are drawn here and any other overlay is skipped, whereas the SDK's
        // map also draws lines, shapes and other overlay kinds.
        for (Overlay overlay : drawOrder()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                RectF r = markerBounds(marker);
                Bitmap b = bitmapOf(marker.icon);
                if (b != null) {
                    canvas.drawBitmap(b, r.left, r.top, null);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
                }
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            RectF r = myLocationBounds();
            MyLocationConfiguration config = map.myLocationConfiguration;
            Bitmap b = config == null ? null : bitmapOf(config.customMarker);
            canvas.save();
            if (config != null && config.enableDirection) {
                canvas.rotate(map.myLocationData.direction, r.centerX(), r.centerY());
            }
            if (b != null) {
                canvas.drawBitmap(b, r.left, r.top, null);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            }
            canvas.restore();
        }
        InfoWindow window = map.infoWindow;
        Bitmap infoBitmap = window == null ? null : bitmapOf(window.bitmap);
        if (infoBitmap != null) {
            RectF r = infoWindowBounds(window);
            canvas.drawBitmap(infoBitmap, r.left, r.top, null);
        }
        if (scaleControl) {
            drawScale(canvas);
        }
    }

    /** A bar 60dp long at the bottom left, labelled with the distance it spans. */
    private void drawScale(Canvas canvas) {
        float length = 60 * density;
        int metres = Math.round(length / pixelsPerDegree() * 111320f);
        float x = 10 * density;
        float y = getHeight() - 10 * density;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(x, y, x + length, y, paint);
        paint.setTextSize(11 * density);
        canvas.drawText(metres >= 1000 ? (metres / 1000) + "公里" : metres + "米", x, y - 4 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled, so pinch and double-tap gestures do not
        // change the zoom, unlike the SDK's map view, which zooms on them by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    LatLng c = center();
                    float ppd = pixelsPerDegree();
                    map.center = new LatLng(c.latitude + (event.getY() - lastY) / ppd,
                            c.longitude - (event.getX() - lastX) / ppd);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
