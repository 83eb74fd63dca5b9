package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratix.carzs.R;

import java.util.List;

/**
 * Series rows of the help-sell picker; the first series of each letter shows the letter above it.
 */
public class HelpSellBrandSerialAdapter extends BaseAdapter {
    private Context context;
    private List<SerialBean.CarSeriesListBean> list;

    public HelpSellBrandSerialAdapter(Context context, List<SerialBean.CarSeriesListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SerialBean.CarSeriesListBean bean = list.get(position);
        String letter = bean.getFirst_num().toUpperCase();
        if (position == 0 || !letter.equals(list.get(position - 1).getFirst_num().toUpperCase())) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.getSeries_name());
        return convertView;
    }

    final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
