/*
 * Opens JSWebActivity with a page URL and display options passed as intent extras; both overloads
 * do nothing when the URL is null or empty.
 */
package com.syratix.carzs.carhepler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syratix.carzs.activity.carnews.JSWebActivity;

public class SkipManager {

    /**
     * 跳转到JSWebActivity
     * @param cover 封面
     */
    public static void gotoH5(Activity activity, String url, String title, String cover, boolean hasViedo, boolean hasShare) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, JSWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("cover", cover);
            intent.putExtra("hasViedo", hasViedo);
            intent.putExtra("hasShare", hasShare);
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转到JSWebActivity
     */
    public static void gotoH5(Context context, String url, String title, boolean hasShare) {
        // Variant for any Context: it sends an empty cover and hasViedo as false, so the intent
        // carries the same five extras as the Activity variant.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, JSWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("cover", "");
            intent.putExtra("hasViedo", false);
            intent.putExtra("hasShare", hasShare);
            context.startActivity(intent);
        }
    }

}
