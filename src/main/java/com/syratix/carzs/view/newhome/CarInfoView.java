/*
 * Shows one car news entry in a list: createView inflates the item layout and binds its four
 * views, then UpdateUI fills them from a news entry and makes the image open that entry's detail
 * page. createView has to run before UpdateUI, because UpdateUI uses the bound fields.
 */
package com.syratix.carzs.view.newhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.carnews.Response_NewsList;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.carhepler.SkipManager;
import com.syratix.carzs.view.V23Holder;

public class CarInfoView extends V23Holder<Response_NewsList.DataEntity> {

    @Bind(R.id.infoText)
    TextView infoText;
    @Bind(R.id.infoImage)
    ImageView infoImage;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.number)
    TextView number;

    @Override
    public View createView(Context context) {
        view = View.inflate(context, R.layout.v23_car_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int index, final Response_NewsList.DataEntity data) {
        infoText.setText(data.getTitle());
        time.setText(data.getAddTime());
        // String.valueOf turns the click count into text before it is shown.
        number.setText(String.valueOf(data.getClicktimes()));

        // The same banner drawable is given for both fallback image arguments.
        ImageManager.display(context, data.getCover(), infoImage, R.drawable.img_deafult_banner, R.drawable.img_deafult_banner);

        // Setting the listener on every update replaces the old one, so a reused view opens the
        // entry it currently shows.
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when the entry has no detail URL.
                if (data != null && !TextUtils.isEmpty(data.getDetail_url())) {
                    SkipManager.gotoH5(context, data.getDetail_url(), "车资讯", true);
                }
            }
        });
    }
}
