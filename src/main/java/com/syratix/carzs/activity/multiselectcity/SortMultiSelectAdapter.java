/*
 * Backs a city-picker list with four row kinds: a search header at the top, rows for cities
 * already chosen, a row for the current location, and city rows grouped by initial letter. getView
 * picks the row kind from getItemViewType, then either inflates that row's layout and stores a
 * holder in its tag, or reuses the holder of a recycled view, and then binds the bean. Taps are
 * passed to three callbacks the host sets: one for choosing a city, one for removing a chosen city
 * and one for the location row. Each must be set before the matching row can be tapped. The rows
 * come from one shared list, which setList replaces.
 */
package com.syratix.carzs.activity.multiselectcity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;
import com.syratix.carzs.util.DrawableUtils;
import com.syratix.carzs.util.LogUtil;

import java.util.List;

public class SortMultiSelectAdapter extends BaseAdapter {

    /**
     * Rows in display order. Every method reads it by position, and setList swaps it.
     */
    List<MultiSelectBean.CxyInputConditionsBean> list;
    /**
     * Receives the id of a tapped city row. It must be set through setListener before a city row
     * is tapped, because ClickListener calls it directly.
     */
    public onClickListener listeners;
    private Context context;
    /**
     * Row type codes run from 0 to 3, so they stay below getViewTypeCount, as ListView requires.
     */
    private final int SELECT_TITLE = 0;
    private final int SELECTED_CITY = 1;
    private final int LOCATION_TITLE = 2;
    private final int ALL_CITY = 3;

    public SortMultiSelectAdapter(Context context, List<MultiSelectBean.CxyInputConditionsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the search header, whatever its type string. Other rows are chosen
        // by the bean's type, and any unknown type falls through to a plain city row.
        MultiSelectBean.CxyInputConditionsBean bean = (MultiSelectBean.CxyInputConditionsBean) getItem(position);
        if (0 == position) {
            return SELECT_TITLE;
        } else if ("selectedcity".equals(bean.getType())) {
            return SELECTED_CITY;
        } else if ("locationtitle".equals(bean.getType())) {
            return LOCATION_TITLE;
        } else {
            return ALL_CITY;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type codes, so that ListView keeps one recycle pool per layout.
        return 4;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        // The type is computed first because both inflating and rebinding switch on it. ListView
        // only hands back a convertView made for the same type, so the tag cast in the else branch
        // matches the holder stored here.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case SELECT_TITLE:// 标题
                    convertView = LayoutInflater.from(context).inflate(R.layout.v23_select_title, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tv_serach = (TextView) convertView.findViewById(R.id.tv_serach);
                    viewHolder.ll_serach = (LinearLayout) convertView.findViewById(R.id.ll_serach);
                    convertView.setTag(viewHolder);
                    break;
                case SELECTED_CITY://已选择城市
                    convertView = LayoutInflater.from(context).inflate(R.layout.v23_selected_city, null);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.tv_selected_city = (TextView) convertView.findViewById(R.id.tv_selected_city);
                    viewHolder1.ll_remove = (LinearLayout) convertView.findViewById(R.id.ll_remove);
                    convertView.setTag(viewHolder1);
                    break;
                case LOCATION_TITLE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.v23_location_title, null);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.tv_loactioncity = (TextView) convertView.findViewById(R.id.tv_loactioncity);
                    viewHolder2.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                    viewHolder2.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                    viewHolder2.rl_location = (RelativeLayout) convertView.findViewById(R.id.rl_location);
                    convertView.setTag(viewHolder2);
                    break;
                case ALL_CITY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_select_location, null);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.tvTitle = (TextView) convertView.findViewById(R.id.title);
                    viewHolder3.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                    viewHolder3.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                    viewHolder3.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                    viewHolder3.rl_status = (RelativeLayout) convertView.findViewById(R.id.rl_status);
                    convertView.setTag(viewHolder3);
                    break;
            }
        } else {
            switch (type) {
                case SELECT_TITLE:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case SELECTED_CITY:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case LOCATION_TITLE:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case ALL_CITY:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // A null bean returns the view unbound, so a recycled view keeps whatever it showed last.
        MultiSelectBean.CxyInputConditionsBean bean = list.get(position);
        if (bean == null) {
            return convertView;
        }
        switch (type) {
            case SELECT_TITLE:
                // Rebuilt on every bind as a shape made from white and the active colour. Tapping
                // the header opens SerchCityActivity.
                viewHolder.tv_serach.setBackgroundDrawable(DrawableUtils.createShape(context.getResources().getColor(R.color.bg_white), 18, context.getResources().getColor(R.color.active), 1));
                viewHolder.ll_serach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SerchCityActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case SELECTED_CITY:
                viewHolder1.tv_selected_city.setText(list.get(position).getAll_name());
                // The remove listener carries this row's id. A recycled view therefore reports the
                // row it was last bound to, not the row it was first built for.
                viewHolder1.ll_remove.setOnClickListener(new OnRemoveClickListener(list.get(position).getAll_id()));
                break;
            case LOCATION_TITLE:

                // The stored location city wins. Only when it is null or empty does the account's
                // current city show.
                String locationcity = PreferenceApp.getInstance().stringValue("locationcity");
                if (!TextUtils.isEmpty(locationcity)) {
                    viewHolder2.tv_loactioncity.setText(locationcity);
                } else {
                    viewHolder2.tv_loactioncity.setText(AccountEntity.entity().getCurrentCity());
                }

                // Status 0 shows the edit icon and enables the row. Status 1 shows a text label.
                // Any other value shows a different label and disables the row.
                if (bean.getStatus() == 0) {
                    viewHolder2.tv_status.setVisibility(View.GONE);
                    viewHolder2.iv_status.setVisibility(View.VISIBLE);
                    viewHolder2.iv_status.setBackgroundResource(R.drawable.icon_edit_sha);
                    viewHolder2.rl_location.setEnabled(true);
                } else if (bean.getStatus() == 1) {
                    viewHolder2.tv_status.setVisibility(View.VISIBLE);
                    viewHolder2.iv_status.setVisibility(View.GONE);
                    viewHolder2.tv_status.setText("暂不支持");

                } else {
                    viewHolder2.tv_status.setVisibility(View.VISIBLE);
                    viewHolder2.iv_status.setVisibility(View.GONE);
                    viewHolder2.tv_status.setText("已加入");
                    viewHolder2.rl_location.setEnabled(false);
                }

                // Attached on every bind, whatever the status. A disabled view does not dispatch
                // clicks, so disabling the row is what blocks the tap.
                viewHolder2.rl_location.setOnClickListener(new OnLocationClickListener());

                LogUtil.print("LOCATION_TITLE");
                break;
            case ALL_CITY:
                // The letter header shows only on the first row of each initial. Example: rows 5
                // and 6 both have initial "b", so both give section 66 ('B'). The scan finds 5
                // first, so row 5 shows "B" and row 6 hides it. A row with no initial gets -1,
                // which no char equals, so its header stays hidden and toUpperCase below never
                // runs on an empty initial.
                int section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    viewHolder3.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder3.tvLetter.setText(bean.getInitial().toUpperCase());
                } else {
                    viewHolder3.tvLetter.setVisibility(View.GONE);
                }
                viewHolder3.tvTitle.setText(list.get(position).getAll_name());

                // The same three status cases as the location row, except that status 1 also
                // disables this row.
                if (bean.getStatus() == 0) {
                    viewHolder3.tv_status.setVisibility(View.GONE);
                    viewHolder3.iv_status.setVisibility(View.VISIBLE);
                    viewHolder3.iv_status.setBackgroundResource(R.drawable.icon_edit_sha);
                    viewHolder3.rl_status.setEnabled(true);
                } else if (bean.getStatus() == 1) {
                    viewHolder3.tv_status.setVisibility(View.VISIBLE);
                    viewHolder3.iv_status.setVisibility(View.GONE);
                    viewHolder3.tv_status.setText("暂不支持");
                    viewHolder3.rl_status.setEnabled(false);

                } else {
                    viewHolder3.tv_status.setVisibility(View.VISIBLE);
                    viewHolder3.iv_status.setVisibility(View.GONE);
                    viewHolder3.tv_status.setText("已加入");
                    viewHolder3.rl_status.setEnabled(false);
                }

                // Hands this row's id, captured at bind time, to listeners when tapped.
                viewHolder3.rl_status.setOnClickListener(new ClickListener(bean.getAll_id()));

        }

        return convertView;
    }

    /**
     * Scans from the top over every row, headers and chosen cities included. It returns the first
     * row whose upper-cased initial starts with the given char code, or -1 when none does. Each
     * city row bind repeats this scan, so cost grows with list length.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String initial = list.get(i).getInitial();
            if (!TextUtils.isEmpty(initial)) {
                char firstChar = list.get(i).getInitial().toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Replaces the backing list reference and tells the list view to re-read the count and rebind
     * the rows.
     */
    public void setList(List<MultiSelectBean.CxyInputConditionsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the char code of the upper-cased first letter of the row's initial, e.g. "a" gives
     * 65, or -1 for a null or empty initial.
     */
    public int getSectionForPosition(int position) {
        String initial = list.get(position).getInitial();
        if (!TextUtils.isEmpty(initial)) {
            return (int) list.get(position).getInitial().toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }


    /**
     * Each holder caches the child views of one layout in the view's tag, so rebinding skips
     * findViewById.
     */
    class ViewHolder {
        TextView tv_serach;
        LinearLayout ll_serach;
    }

    class ViewHolder1 {
        TextView tv_selected_city;
        LinearLayout ll_remove;
    }


    class ViewHolder2 {
        TextView tv_loactioncity;
        TextView tv_status;
        ImageView iv_status;
        RelativeLayout rl_location;
    }

    class ViewHolder3 {
        ImageView iv_status;
        TextView tvTitle;
        TextView tvLetter;
        TextView tv_status;
        RelativeLayout rl_status;
    }

    /**
     * Keeps the id of the row it was bound to, because the click arrives after the adapter may
     * have moved on to other positions.
     */
    private class ClickListener implements View.OnClickListener {
        long allid;

        public ClickListener(long allid) {
            this.allid = allid;
        }

        @Override
        public void onClick(View v) {
            listeners.click(allid);
        }
    }

    private class OnRemoveClickListener implements View.OnClickListener {
        long allid;

        public OnRemoveClickListener(long allid) {
            this.allid = allid;
        }

        @Override
        public void onClick(View v) {
            // Calls the remove callback, which setOncityremoveclicklistener must have set first.
            oncityremoveclicklistener.removeclick(allid);
        }
    }


    private class OnLocationClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // Calls the location callback, which setOnLocationListener must have set first.
            onLocationListener.onLocation();
        }

    }


    public OnLocationListener onLocationListener;

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public interface OnLocationListener {
        void onLocation();
    }

    public OnCityRemoveClickListener oncityremoveclicklistener;

    public void setOncityremoveclicklistener(OnCityRemoveClickListener oncityremoveclicklistener) {
        this.oncityremoveclicklistener = oncityremoveclicklistener;
    }

    public interface OnCityRemoveClickListener {
        void removeclick(long allid);
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty.
        return null == list ? true : list.isEmpty();
    }

    /**
     * 设置接口回调
     */
    public void setListener(onClickListener listener) {
        listeners = listener;
    }

    /**
     * 接口
     */
    public interface onClickListener {
        void click(long allid);
    }
}
