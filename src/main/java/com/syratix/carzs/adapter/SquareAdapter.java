/*
 * Fills a grid of treasure-box entries, each with an icon and a name. A leading run of built-in
 * entries comes from local resources, and the rest comes from server data. The type passed to the
 * constructor sets the length of that run: 6 entries when type is 1, otherwise 2. Each cell is
 * resized from the screen width on every bind.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.pojo.box.Treasure;

import java.util.List;

public class SquareAdapter extends DefaultAdapter<Treasure.TreasureListBean> {

    private Context context;
    private int screenwidth= SystemUtils.getScreenResolutionValue()[0];
    /**
     * Set once in the constructor. A value of 1 selects six local entries, and any other value
     * selects two.
     */
    int type ;
    public SquareAdapter(List<Treasure.TreasureListBean> datas, Context context,int type) {
        super(datas);
        this.context=context;
        this.type=type;

    }

    @Override
    protected BaseHolder<Treasure.TreasureListBean> getHolder() {
        return new SquareHolder(context);
    }

    class SquareHolder extends BaseHolder<Treasure.TreasureListBean> {
        TextView tv_square_name;
        ImageView    iv_square_icon;
        RelativeLayout my_square_icon_layout;
        ImageView  iv_flag;

        public SquareHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(Treasure.TreasureListBean data, int position) {
               // Each cell is a third of the screen wide and a quarter of it high, using integer
               // division, so 1080 gives 360 by 270.
               AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenwidth/3, screenwidth/4);
               my_square_icon_layout.setLayoutParams(params);
            // The leading built-in entries use local resources; the rest are loaded from the server data
            if (type == 1) {
                // Local entries carry resource ids: getImgid is set as the image, and getTextid is
                // resolved through the application context's resources. Later entries need an
                // image path and a name instead, and their image is loaded through ImageManager.
                if (position < 6) {
                    int txt = data.getTextid();
                    int img = data.getImgid();
                    iv_square_icon.setImageResource(img);
                    tv_square_name.setText(BaseApplication.getContext().getResources().getText(txt));
                } else {
                    ImageManager.display(context, data.getImg_path(), iv_square_icon);
                    tv_square_name.setText(data.getName());
                }
            }else{
                if (position < 2) {
                    int txt = data.getTextid();
                    int img = data.getImgid();
                    iv_square_icon.setImageResource(img);
                    tv_square_name.setText(BaseApplication.getContext().getResources().getText(txt));
                } else {
                    ImageManager.display(context, data.getImg_path(), iv_square_icon);
                    tv_square_name.setText(data.getName());
                }
            }


        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.square_item_layout,null);

            iv_square_icon= (ImageView) view.findViewById(R.id.iv_square_icon);
            tv_square_name= (TextView) view.findViewById(R.id.tv_square_name);
            my_square_icon_layout= (RelativeLayout) view.findViewById(R.id.my_square_icon_layout);
            iv_flag= (ImageView) view.findViewById(R.id.iv_flag);

            return view;
        }
    }


}
