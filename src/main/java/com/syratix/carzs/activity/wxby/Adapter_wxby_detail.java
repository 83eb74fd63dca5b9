/*
 * Renders the report entries of the detail screen as rows, reusing row views through a holder
 * stored in each view's tag. setData must be called before the adapter is attached, since getCount
 * reads the list directly. Each row shows the date, the mileage with a kilometre suffix, the type,
 * and the content and material fields parsed as HTML. The first row shows the blue icon and pushes
 * the gray line down; later rows hide the icon and pull the line up.
 */
package com.syratix.carzs.activity.wxby;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.util.DensityUtil;

import java.util.List;

public class Adapter_wxby_detail extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mCtx;
    /**
     * Held as given by setData, without copying.
     */
    private List<Bean_detail_res.ReportListBean> datas;

    public Adapter_wxby_detail(Context context) {
        mCtx = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Bean_detail_res.ReportListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an entry's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder, so reused rows skip
        // the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate(R.layout.item_wxby_detail);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_item_wxby_time);
            holder.tv_gl = (TextView) convertView.findViewById(R.id.tv_item_wxby_gl);
            holder.tv_xm = (TextView) convertView.findViewById(R.id.tv_item_wxby_xm);
            holder.tv_pj = (TextView) convertView.findViewById(R.id.tv_item_wxby_pj);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.icon_blue = (ImageView) convertView.findViewById(R.id.img_item_blue_icon);
            holder.icon_gray = (ImageView) convertView.findViewById(R.id.img_item_gray_icon);
            holder.line_gray = convertView.findViewById(R.id.line_gray);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_time.setText(datas.get(position).getRepairDate());

        // Mileage gets the 公里 suffix; for example, 12000 becomes "12000公里".
        holder.tv_gl.setText(datas.get(position).getMileage() + "公里");
        // Html.fromHtml renders the markup in the content and material text instead of showing the
        // tags.
        holder.tv_xm.setText(Html.fromHtml(datas.get(position).getContent()));
        holder.tv_type.setText(datas.get(position).getType());

        holder.tv_pj.setText(Html.fromHtml(datas.get(position).getMaterial()));

        // Both branches set the icon visibility and the margin, since a reused row may have been
        // used for the other kind of position.
        if(position != 0){
            // 第一个条目是蓝色
            holder.icon_blue.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.line_gray.getLayoutParams();
            // dp2px turns 20 dp into pixels; a negative top margin of that size moves the line up
            // for every row after the first.
            params.setMargins(0, DensityUtil.dp2px(-20), 0, 0);
            holder.line_gray.setLayoutParams(params);
        }else{
            holder.icon_blue.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.line_gray.getLayoutParams();
            params.setMargins(0, DensityUtil.dp2px(20), 0, 0);
            holder.line_gray.setLayoutParams(params);
        }

        return convertView;
    }

    /**
     * Replaces the list and tells the attached view to refresh.
     */
    public void setData(List<Bean_detail_res.ReportListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private View inflate(int resId) {
        return inflater.inflate(resId, null);
    }

    /**
     * Views of one row, found once and stored in that row's tag.
     */
    static class ViewHolder {
        TextView tv_time;
        TextView tv_gl;
        TextView tv_xm;
        TextView tv_pj;
        TextView tv_ms;
        TextView tv_type;
        ImageView icon_blue;
        ImageView icon_gray;
        View line_gray;
    }
}
