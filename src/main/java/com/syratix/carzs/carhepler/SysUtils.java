package com.syratix.carzs.carhepler;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysUtils {

    /**
     * Removes characters outside the Basic Multilingual Plane (emoji) and other surrogates, which
     * the server cannot store.
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Drops both halves of each surrogate pair and any lone surrogate: "a", an emoji pair,
            // then "b" gives "ab".
            if (!Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The low byte of value as two lower-case hex digits: 15 gives "0f", 191 gives "bf".
     */
    public static String byte2HexString(int value) {
        // & 0xff keeps only the low byte, so -1 gives "ff", not "ffffffff".
        String hex = Integer.toHexString(value & 0xff);
        return hex.length() == 1 ? "0" + hex : hex;
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details; only whether the package exists matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * text wrapped in a font tag of the given colour for Html.fromHtml, followed by a line break
     * when newLine is set.
     */
    public static String toColorHtml(String color, String text, boolean newLine) {
        // color and text go in as they are, so markup in text is parsed too; ("#ff0000", "Hi",
        // true) gives <font color="#ff0000">Hi</font><br/>.
        return "<font color=\"" + color + "\">" + text + "</font>" + (newLine ? "<br/>" : "");
    }
}
