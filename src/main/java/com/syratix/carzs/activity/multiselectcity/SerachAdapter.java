/*
 * Adapts a list of city condition beans into ListView rows, reusing each row's views through a
 * holder stored as the view tag. Each row shows the city name, a letter header and a status area
 * chosen by the bean's status code. The header pairs two methods. getSectionForPosition yields the
 * uppercased first character of a row's initial. getPositionForSection scans for the first row
 * carrying that character. The two agree on the row itself only at the first row of a letter
 * group, so only that row shows the header.
 */
package com.syratix.carzs.activity.multiselectcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;

import java.util.List;

public class SerachAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's later changes to this list show up after
     * notifyDataSetChanged.
     */
    List<MultiSelectBean.CxyInputConditionsBean> list;
    private Context context;

    public SerachAdapter(Context context, List<MultiSelectBean.CxyInputConditionsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.isEmpty() ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_location, null);
            holder = new ViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.rl_status = (RelativeLayout) convertView.findViewById(R.id.rl_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MultiSelectBean.CxyInputConditionsBean mItem = list.get(position);
        if (mItem != null) {
            // 得到ascill码
            int section = getSectionForPosition(position);
            // 得到该ascill
            int nextSection = getPositionForSection(section);
            // Example: for rows with initials b, B, c, row 1 yields 'B', whose first match is row
            // 0, so its header is hidden. An empty initial gives -1, which no char equals, so that
            // header also stays hidden.
            if (position == nextSection) {
                // 显示那个索引字母
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(mItem.getInitial().toUpperCase());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(list.get(position).getAll_name());
            // Status 0 shows the icon and enables the status area. Any other status shows text
            // instead, and statuses other than 0 and 1 also disable the area.
            if (mItem.getStatus() == 0) {
                holder.tv_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setBackgroundResource(R.drawable.icon_edit_sha);
                holder.rl_status.setEnabled(true);
            } else if (mItem.getStatus() == 1) {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_status.setText("暂不支持");
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_status.setText("已加入");
                holder.rl_status.setEnabled(false);
            }
        }
        return convertView;
    }

    final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tv_status;
        ImageView iv_status;
        RelativeLayout rl_status;

    }

    /**
     * 提取ascill码
     */
    public int getSectionForPosition(int position) {
        // Returns the char as an int so it can be compared with the chars scanned in
        // getPositionForSection; -1 marks a row with no initial.
        if (!TextUtils.isEmpty(list.get(position).getInitial())) {
            return list.get(position).getInitial().toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }

    /**
     * 索引ascill的位置
     */
    public int getPositionForSection(int ascill) {
        // Scans linearly from the top, so the result is the lowest matching index, or -1 when no
        // row matches.
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getInitial())) {
                char firstChar = list.get(i).getInitial().toUpperCase().charAt(0);
                if (firstChar == ascill) {
                    return i;
                }
            }
        }
        return -1;
    }
}
