package com.syratix.carzs.base;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat share requests: transaction ids and thumbnail bytes.
 */
public class WeiXinTool {

    /** WeChat refuses thumbData larger than 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * PNG ignores the quality value, so unlike getBitmapBytes the result is not kept under
     * THUMB_MAX_BYTES.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycle only after compress has read the pixels; the caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Two calls with the same type in the same millisecond give the same id.
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * JPEG bytes of the bitmap, with the quality lowered until they fit WeChat's thumbnail limit.
     */
    public static byte[] getBitmapBytes(Context context, Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Tries quality 100, 90, … 10, at most ten encodings; at 10 the bytes are returned even if
        // still over THUMB_MAX_BYTES.
        while (output.size() > THUMB_MAX_BYTES && quality > 10) {
            // Drop the previous attempt so output.size() measures only the new encoding.
            output.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
