/*
 * Modal loading dialog in the LoadingDialog style that plays a GIF from a drawable resource,
 * loading_c unless the second constructor sets another id. onCreate inflates dialog_loading, stops
 * taps outside from closing it (the back key can still cancel it) and puts a GifDrawable into
 * iv_loadIcon.
 */
package com.syratix.carzs.carhepler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseApplication;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 自定义的一个Dialog
 */
public class LoadDialog extends Dialog {

    int imgResId = R.drawable.loading_c;

    public LoadDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    public LoadDialog(Context context, int imgResId) {
        super(context, R.style.LoadingDialog);
        this.imgResId = imgResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        ImageView ivLoadIcon = (ImageView) view.findViewById(R.id.iv_loadIcon);
        try {
            // Decodes through the application's resources; on any failure the error is printed and
            // the image view keeps its layout default.
            GifDrawable gifDrawable = new GifDrawable(BaseApplication.getContext().getResources(), imgResId);
            ivLoadIcon.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
