/*
 * Supplies each banner page: createView builds one center-cropped ImageView that the holder keeps,
 * and UpdateUI fills it for each ad and sets a tap action that passes the ad's URL to
 * SkipManager.gotoH5, titled with the app name.
 */
package com.syratix.carzs.view.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.carhepler.SkipManager;

public class BannerView implements Holder<AdvIndex.AdvsBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvIndex.AdvsBean data) {
        // An id of 0 marks a local banner whose sort field holds a drawable resource id; other ads
        // load their image address, with the default banner drawable passed as both fallbacks.
        if (0L == data.getId()) {
            imageView.setImageResource(data.getSort());
        } else {
            ImageManager.display(context, data.getImage(), imageView, R.drawable.img_deafult_banner, R.drawable.img_deafult_banner);
        }
        imageView.setOnClickListener(v -> {
            // Taps on ads with an empty URL do nothing.
            if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                SkipManager.gotoH5(context, data.getUrl(), context.getString(R.string.app_name), true);
            }
        });
    }
}
