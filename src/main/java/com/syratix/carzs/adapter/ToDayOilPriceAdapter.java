/*
 * Lists today's fuel prices by city. Each row holds a header with the city and a nested grid of
 * four grade prices. refreshView gathers the four prices into a list and styles the first row as a
 * highlighted card with extra views, while the other rows stay plain. It then hands the list,
 * screen width, position and city to a new GridOialAdapter for the inner grid. The inner adapter
 * and the price list live in adapter-level fields, so every bind overwrites the ones the previous
 * row used.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.todayoilprice.OilPriceReply;

import java.util.ArrayList;
import java.util.List;

public class ToDayOilPriceAdapter extends DefaultAdapter<OilPriceReply.OilPrice> {
    private Context context;
    /**
     * Evaluated once at construction, then passed to every inner grid adapter.
     */
    private int screenwidth = SystemUtils.getScreenResolutionValue()[0];
    private GridOialAdapter gridoialadapter;
    private List<String> oilprice;

    public ToDayOilPriceAdapter(List<OilPriceReply.OilPrice> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    protected BaseHolder<OilPriceReply.OilPrice> getHolder() {
        return new ToDayOilPriceHolder(context);
    }

    class ToDayOilPriceHolder extends BaseHolder<OilPriceReply.OilPrice> {
        TextView tv_city;
        TextView tv_desc;
        GridView gv_oial;
        ImageView   iv_lbs;
        LinearLayout ll_oil_head,ll_gv;
        private View  view1;
        TextView    tv_shengming;
    public ToDayOilPriceHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(OilPriceReply.OilPrice data, int position) {
            String city = data.getCity();
            // A new list is built on each bind, in the fixed order getB90, getB93, getB97, getB0.
            oilprice = new ArrayList<>();
            oilprice.add(data.getB90());
            oilprice.add(data.getB93());
            oilprice.add(data.getB97());
            oilprice.add(data.getB0());
            // Only position 0 gets the gradient header, white text, the location icon,
            // tv_shengming and view1. Every other row hides those three views and uses plain
            // colors. Both branches set each toggled view, so a recycled row switches cleanly
            // between the two styles.
            if (position == 0) {
                ll_oil_head.setBackgroundResource(R.drawable.bg_gradient_blue);
                ll_gv.setBackgroundResource(R.drawable.shape_oil);
                tv_city.setTextColor(Tool.getContext().getResources().getColor(R.color.bg_white));
                tv_shengming.setVisibility(View.VISIBLE);
                iv_lbs.setVisibility(View.VISIBLE);
                tv_desc.setTextColor(Tool.getContext().getResources().getColor(R.color.bg_white_alpha));
                view1.setVisibility(View.VISIBLE);
            } else {
                iv_lbs.setVisibility(View.GONE);
                tv_shengming.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);

                ll_oil_head.setBackgroundResource(R.color.bg_white);
                ll_gv.setBackgroundResource(R.color.text_jryj);

                tv_city.setTextColor(Tool.getContext().getResources().getColor(R.color.text_jryj1));
                tv_desc.setTextColor(Tool.getContext().getResources().getColor(R.color.text_jryj2));
            }
            gridoialadapter = new GridOialAdapter(oilprice, Tool.getContext(), screenwidth, position, city);
            // A ColorDrawable of color 0 is fully transparent, so pressing a grid cell shows no
            // highlight.
            gv_oial.setSelector(new ColorDrawable(0));
            gv_oial.setAdapter(gridoialadapter);
            // The column count follows the list size, which is four here. A fifth price would
            // widen the grid to five columns with no other change.
            gv_oial.setNumColumns(oilprice.size());
            tv_city.setText(city);
        }

        @Override
        protected View initView() {
            View convertView = View.inflate(Tool.getContext(), R.layout.item_today_oil_price_lbs, null);
            tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            gv_oial = (GridView) convertView.findViewById(R.id.gv_oial);
            ll_oil_head = (LinearLayout) convertView.findViewById(R.id.ll_oil_head);
            ll_gv = (LinearLayout) convertView.findViewById(R.id.ll_gv);
            iv_lbs =  (ImageView) convertView.findViewById(R.id.iv_lbs);
            tv_shengming =  (TextView) convertView.findViewById(R.id.tv_shengming);
            view1 = convertView.findViewById(R.id.view1);
            return convertView;
        }
    }

}
