/*
 * Reads and writes small UTF-8 text files, either by full path or by name inside a folder, where a
 * null folder means the app's internal file area through Tool's context. Failures are logged
 * through LogUtils and reported as null, false or the caller's default instead of being thrown;
 * getThumbnail is the exception and lets stream errors through. The file also scans key/value
 * files, formats modification times, and decodes down-sampled, EXIF-rotated thumbnails with help
 * from PhotoUtil.
 */
package com.syratix.carzs.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text files (a null dir means the app's internal files folder), /proc style property files
 * and thumbnails.
 */
public class FileUtils {

    /**
     * True only when external storage is mounted and writable; a read-only mount reports a
     * different state.
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File file(String dir, String name) {
        if (dir == null) {
            return Tool.getContext().getFileStreamPath(name);
        }
        return new File(dir, name);
    }

    /**
     * Value of the first "key: value" (or "key=value") line, e.g. "MemTotal" in /proc/meminfo
     * gives "3809672 kB"; def when the file has no such line or cannot be read.
     */
    public static String readProperties(String path, String key, String def) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The colon wins: a line with both separators is split at the colon even when '='
                // comes first, so "a=b:c" has the key "a=b".
                int sep = line.indexOf(':');
                if (sep < 0) {
                    sep = line.indexOf('=');
                }
                // sep > 0 skips lines that start with a separator, so an empty key never matches,
                // and the key is trimmed before comparing.
                if (sep > 0 && line.substring(0, sep).trim().equals(key)) {
                    return line.substring(sep + 1).trim();
                }
            }
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            close(reader);
        }
        return def;
    }

    public static String readText(String dir, String name, boolean trim) {
        return readText(file(dir, name), trim);
    }

    public static String readText(String path, boolean trim) {
        return readText(new File(path), trim);
    }

    /**
     * @return the file's text (trimmed when asked), or null when it does not exist or cannot be read
     */
    private static String readText(File file, boolean trim) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized once from the length; the loop stops at end of stream or a full
            // buffer, and only the off bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            String text = new String(data, 0, off, "UTF-8");
            return trim ? text.trim() : text;
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeText(String dir, String name, String text, boolean overwrite) {
        return writeText(file(dir, name), text, overwrite);
    }

    public static boolean writeText(String path, String text, boolean overwrite) {
        return writeText(new File(path), text, overwrite);
    }

    /**
     * Writes the text, replacing the file when overwrite is set and appending otherwise; missing
     * parent folders are made.
     */
    private static boolean writeText(File file, String text, boolean overwrite) {
        Writer writer = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if the folder still cannot be made, opening
                // the stream throws and false is returned.
                parent.mkdirs();
            }
            // The append flag is the inverse of overwrite, so overwrite=false adds to the end of
            // the file.
            writer = new OutputStreamWriter(new FileOutputStream(file, !overwrite), "UTF-8");
            writer.write(text);
            return true;
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        } finally {
            close(writer);
        }
    }

    public static String getLastModified(String dir, String name) {
        return getLastModified(file(dir, name));
    }

    public static String getLastModified(String path) {
        return getLastModified(new File(path));
    }

    private static String getLastModified(File file) {
        if (!file.exists()) {
            return null;
        }
        // Local time zone and 24-hour clock, for example 2016-05-01 10:20:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(file.lastModified()));
    }

    /**
     * Decodes the picture behind uri, sampled down by a power of two so that its longer side is
     * about maxSize pixels, and turned upright by its EXIF rotation.
     */
    public static Bitmap getThumbnail(Uri uri, Context context, int maxSize) throws FileNotFoundException, IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        // This pass reads only the header to get the size, and it uses up the stream, so the
        // picture is opened again for the real decode.
        BitmapFactory.decodeStream(input, null, boundsOptions);
        input.close();
        // A size of zero or less means the content could not be decoded as an image, so null is
        // returned without a second read.
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
            return null;
        }
        int originalSize = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
        int sampleSize = 1;
        // The sample doubles while halving still leaves the longer side at or above maxSize. For a
        // side of 3000 and a maxSize of 400, it goes 1, 2, 4 and stops because 3000/8 is 375, so
        // the decoded side is about 750.
        while (originalSize / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        // Only file: URIs give a path that ExifInterface can open; pictures from other schemes
        // come back unrotated.
        if (bitmap != null && "file".equals(uri.getScheme())) {
            int degree = PhotoUtil.readPictureDegree(uri.getPath());
            if (degree != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.postRotate(degree);
                // Builds a new bitmap; for 90 and 270 degrees its width and height are swapped.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * Close errors are swallowed so they cannot replace the method's result or an earlier
     * exception.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
