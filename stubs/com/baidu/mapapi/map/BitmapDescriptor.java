// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (the real SDK is not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image for the map: a drawable resource, decoded when first drawn, or a ready bitmap. */
public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;
    private boolean recycled;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The image, or null once recycled or when it cannot be decoded. */
    Bitmap getBitmap(Context context) {
        if (recycled) {
            return null;
        }
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        recycled = true;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
