package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.pojo.usedcarsppraisal.CarBrandReply;

import java.util.List;

/**
 * Brand list sorted by initial: each row shows the brand name, and the first brand of each
 * initial also shows the letter as a header. Keeps the caller's list.
 */
public class BrandCarAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<CarBrandReply.CarBrand> list;

    public BrandCarAdapter(Context context, List<CarBrandReply.CarBrand> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_location, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarBrandReply.CarBrand brand = list.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(brand.getInitial().toUpperCase());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(brand.getBrand_name());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The first position whose initial (upper-cased) starts with the given letter, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String initial = list.get(i).getInitial();
            if (initial != null && initial.length() > 0
                    && initial.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String initial = list.get(position).getInitial();
        return initial == null || initial.length() == 0 ? -1 : initial.toUpperCase().charAt(0);
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
