/*
 * Lists cities with a letter header above the first city of each initial, using SectionIndexer
 * methods to group the rows. A section is the character code of the first letter of a city's
 * initial. refreshView compares the row's position with the first position found for its section
 * and shows the header only when they match. The headers come out right when the list is ordered
 * by initial.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.usedcarsppraisal.CityReply;

import java.util.List;

public class CityAdapter extends DefaultAdapter<CityReply.CityListBean> implements SectionIndexer {
    private Context context;
    public CityAdapter(List<CityReply.CityListBean> datas, Context context) {
        super(datas);
        this.context = context;
    }
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).getInitial();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int with no upper-casing, e.g. "B" gives 66.
        return datas.get(position).getInitial().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section label array is provided; callers work with character codes only.
        return null;
    }

    @Override
    protected BaseHolder<CityReply.CityListBean> getHolder() {
        return new CityHolder(context);
    }

    class CityHolder extends BaseHolder<CityReply.CityListBean> {
        TextView tvLetter;
        TextView tvTitle;

        public CityHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(CityReply.CityListBean data, int position) {
            int section = getSectionForPosition(position);

            // With initials A, A, B the section lookup returns 0 for A and 2 for B, so headers
            // show on rows 0 and 2 and row 1 hides its header.
            if (position == getPositionForSection(section)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(data.getInitial());
            } else {
                tvLetter.setVisibility(View.GONE);
            }

            tvTitle.setText(data.getCity_name());
        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.item_location,null);
            tvTitle = (TextView)view.findViewById(R.id.title);
            tvLetter = (TextView)view.findViewById(R.id.catalog);
            return view;
        }

    }
}
