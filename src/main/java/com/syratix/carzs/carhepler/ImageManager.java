/*
 * Wraps Glide so a screen can put a URL's picture into an ImageView, with or without placeholder
 * and error resources, or receive it as a Bitmap through CallBack. The two-argument display takes
 * its context from the view itself. The display forms print and swallow any exception thrown while
 * starting the request. load sends both Glide's load failure and such exceptions to onFailure.
 */
package com.syratix.carzs.carhepler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syratix.carzs.base.BaseApplication;

/**
 * Loads pictures from URLs into views (Glide); a picture that fails to load leaves the view as it
 * is, or shows the given error picture.
 */
public class ImageManager {

    public interface CallBack {
        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    public static void display(String url, ImageView imageView) {
        display(imageView.getContext(), url, imageView);
    }

    public static void display(Context context, String url, ImageView imageView) {
        try {
            // Binding Glide to the application context ties the request to the app's lifetime, not
            // to the screen that asked for it.
            Glide.with(context.getApplicationContext()).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        try {
            Glide.with(context.getApplicationContext()).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the picture as a bitmap; the callback runs on the main thread.
     */
    public static void load(String url, final CallBack callBack) {
        try {
            // BaseApplication's context is used so load needs no caller context; SimpleTarget
            // receives the decoded bitmap instead of drawing it into a view.
            Glide.with(BaseApplication.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    callBack.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    callBack.onFailure(e);
                }
            });
        } catch (Exception e) {
            // An exception thrown while building the request reaches onFailure directly, on the
            // calling thread.
            callBack.onFailure(e);
        }
    }
}
