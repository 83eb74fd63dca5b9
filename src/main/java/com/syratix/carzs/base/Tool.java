package com.syratix.carzs.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the whole app: main-thread posting, toasts, checks of user input, dates,
 * sizes and bitmaps.
 */
public class Tool {

    /** Mainland mobile numbers: 11 digits, starting 13x..19x. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Indexed by DAY_OF_WEEK - 1; Calendar.SUNDAY is 1, so Sunday comes first.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * Runs r on the main thread, later, even when called from the main thread.
     */
    public static void post(Runnable r) {
        // Needs BaseApplication.onCreate to have run; before that the handler is null.
        BaseApplication.getMainThreadHandler().post(r);
    }

    /**
     * Shows a short toast from any thread.
     */
    public static void showToastSafe(final String text) {
        // On the main thread the toast is shown at once rather than queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(getContext(), text);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showToast(getContext(), text);
                }
            });
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * A round picture of the given diameter: the bitmap's centred square, scaled and clipped to a
     * circle.
     */
    public static Bitmap createCircleImage(Bitmap source, int diameter) {
        Bitmap target = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle must be drawn before the xfermode is set. SRC_IN then keeps bitmap pixels
        // only where the circle was painted.
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A 300x200 source gives side 200, left 50, top 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - side) / 2;
        int top = (source.getHeight() - side) / 2;
        canvas.drawBitmap(source, new Rect(left, top, left + side, top + side), new RectF(0, 0, diameter, diameter), paint);
        return target;
    }

    public static void closeSoftKeyboard(Context context, View... views) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // With no views given, the keyboard is hidden from the activity's focused view instead.
        if (views.length == 0 && context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Drops trailing zeros after the decimal point, and the point itself when nothing is left
     * after it: "100.00" gives "100", "99.50" gives "99.5".
     */
    public static String removeDecimalPoint(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        int end = number.length();
        // Only reached when there is a point, so the loop stops at it and zeros before the point
        // survive: "100.00" keeps "100".
        while (number.charAt(end - 1) == '0') {
            end--;
        }
        if (number.charAt(end - 1) == '.') {
            end--;
        }
        return number.substring(0, end);
    }

    /**
     * Half-width to full-width: the space becomes U+3000, other printable ASCII moves to
     * U+FF01..U+FF5E; everything else is kept.
     */
    public static String toSBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < 127) {
                // 65248 is 0xFEE0, the gap between '!' and U+FF01. 'A' (0x41) becomes U+FF21.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * The whole asset file as UTF-8 text, or null when it cannot be read.
     */
    public static String loadAsset(String file, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The app's date-time format, e.g. "2016-05-01 10:20:00"; a new instance on each call.
     */
    public static DateFormat DATETIME() {
        // A new instance each call, because SimpleDateFormat is not safe to share between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /**
     * A timestamp in milliseconds as DATETIME text.
     */
    public static String formatDateTime(String timestamp) {
        // Non-numeric or null text throws NumberFormatException here, unlike getStrDate.
        return DATETIME().format(new Date(Long.parseLong(timestamp)));
    }

    /**
     * A timestamp in milliseconds as "yyyy-MM-dd"; any other text is returned as it is.
     */
    public static String getStrDate(String timestamp) {
        try {
            // Long.parseLong(null) also throws NumberFormatException, so null text comes back as
            // null.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }

    public static String getSystemDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The date the given number of years from today, "yyyy-MM-dd".
     */
    public static String getNextYeay(int years) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add adjusts the day when the month is shorter. A 29 February start lands on 28
        // February in a non-leap year.
        calendar.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Today as "M月d日".
     */
    public static String today() {
        // Uses the device's current time zone.
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date());
    }

    public static String getWeek() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is the only sign the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void RemoveFromSuperView(View view) {
        // Does nothing when the view has no parent or the parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean IntegerEques(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int colorRes) {
        // colorRes must name a color resource, or Resources throws NotFoundException.
        return new ColorDrawable(getContext().getResources().getColor(colorRes));
    }
}
