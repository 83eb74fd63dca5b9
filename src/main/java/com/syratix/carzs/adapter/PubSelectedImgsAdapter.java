/*
 * Shows selected images in a three-column grid. Each cell is loaded through ImageManager with the
 * adapter's context. refreshView sizes each image to a roughly 4:3 cell before loading it.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.util.DensityUtil;

import java.util.List;

public class PubSelectedImgsAdapter extends DefaultAdapter<String[]> {
    private Context context;
    private int screenwidth= SystemUtils.getScreenResolutionValue()[0];
    public PubSelectedImgsAdapter(List<String[]> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    protected BaseHolder<String[]> getHolder() {
        return new PubSelectedImgsHolder(context);
    }

    class PubSelectedImgsHolder extends BaseHolder<String[]> {
        ImageView imageView;
        public PubSelectedImgsHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(String[] data, int position) {

            // Column width is the screen width minus dp2px(30), split in three. Height is a
            // quarter of that times three, with the division done first. For example, 1080 px with
            // dp2px(30) = 90 gives a width of 330 and a height of 330/4*3 = 246.
            int colunmwidth=(screenwidth - DensityUtil.dp2px(30))/3;
            FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(colunmwidth,colunmwidth/4*3);
            imageView.setLayoutParams(params);


            // Each item is a String array, and the element shown is the one at the row's own
            // position, so the array needs more than position elements.
            ImageManager.display(context,data[position],imageView);

        }

        @Override
        protected View initView() {
           View view = View.inflate(Tool.getContext(), R.layout.gd_item_image,null);
            imageView= (ImageView) view.findViewById(R.id.image);
            return view;
        }
    }

}
