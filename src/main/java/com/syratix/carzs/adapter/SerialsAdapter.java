/*
 * Lists car series under group headers, reusing the item_location layout for its title and catalog
 * views. A gid of "1" marks a header row, which shows the group name and hides the title. All
 * other rows show only the title.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.usedcarsppraisal.CarSeriesReply;

import java.util.List;

public class SerialsAdapter extends DefaultAdapter<CarSeriesReply.CarSeries> {
    private Context context;

    public SerialsAdapter(List<CarSeriesReply.CarSeries> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    protected BaseHolder<CarSeriesReply.CarSeries> getHolder() {
        return new SerialsHolder(context);
    }

    class SerialsHolder extends BaseHolder<CarSeriesReply.CarSeries> {
        TextView tvTitle, tvLetter;

        public SerialsHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(CarSeriesReply.CarSeries data, int position) {
            // gid must be non-null. Both branches set both visibilities, so a recycled row never
            // keeps the other mode.
            if(data.getGid().equals("1")){
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(data.getSeries_group_name());
                tvTitle.setVisibility(View.GONE);
            }else{
                tvLetter.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
            }
            // Reads the series name through this.data, the field inherited from BaseHolder, rather
            // than through the data parameter. The title is written even on header rows, where it
            // is hidden.
            tvTitle.setText(this.data.getSeries_name());
        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.item_location, null);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvLetter = (TextView) view.findViewById(R.id.catalog);
            return view;
        }
    }

}
