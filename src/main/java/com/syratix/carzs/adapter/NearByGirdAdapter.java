/*
 * Shows a grid of nearby items, each with a name and an icon, sized so that three cells span the
 * screen width. Each holder inflates the cell layout once in initView and caches its views.
 * refreshView then sets the text, the icon and the cell width for each item.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.NearByPop;

import java.util.List;

public class NearByGirdAdapter extends DefaultAdapter<NearByPop> {

    private Context context;
    /**
     * Read once when the adapter is constructed, so later changes to the screen resolution never
     * reach this value.
     */
    private int screenwidth= SystemUtils.getScreenResolutionValue()[0];
    public NearByGirdAdapter(List<NearByPop> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    protected BaseHolder<NearByPop> getHolder() {
        return new NearByGirdHolder(context);
    }

    class NearByGirdHolder extends BaseHolder<NearByPop> {
        TextView tv_name ;
        ImageView iv_icon ;
        LinearLayout ll_nearby;
        public NearByGirdHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(NearByPop data, int position) {
            tv_name.setText(data.getName());
            // The icon id is applied as the view's background resource, not as its image source.
            iv_icon.setBackgroundResource(data.getIconid());
            // Width is a third of screenwidth by integer division, so 1080 gives 360. Height wraps
            // the content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenwidth/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_nearby.setLayoutParams(params);
        }

        @Override
        protected View initView() {

            View view = View.inflate(Tool.getContext(), R.layout.gd_item_nearby,null);
            tv_name= (TextView) view.findViewById(R.id.tv_name);
            iv_icon= (ImageView) view.findViewById(R.id.iv_icon);
            ll_nearby= (LinearLayout) view.findViewById(R.id.ll_nearby);
            return view;
        }
    }

}
