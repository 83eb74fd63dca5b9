/*
 * Turns a picture file's EXIF orientation tag into the rotation, in degrees, that
 * FileUtils.getThumbnail applies to show it upright.
 */
package com.syratix.carzs.base;

import android.media.ExifInterface;

import java.io.IOException;

public class PhotoUtil {

    /**
     * Rotation recorded in the picture's EXIF data: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal; flipped or transposed orientations also stay at 0, as
            // does an unreadable file, which is logged.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return degree;
    }
}
