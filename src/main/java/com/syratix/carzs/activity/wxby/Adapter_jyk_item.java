/*
 * Lists fuel-card top-up orders. The owner hands over a list through setDatas, which redraws the
 * list. getView reuses a row's ViewHolder through its tag and fills it from the order at that
 * position: status text, an unpaid notice, the card company, value, price and date.
 */
package com.syratix.carzs.activity.wxby;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油卡充值订单 item (Item_jykcz), drawn like the rows of OilOrderAdapter.
 */
public class Adapter_jyk_item extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty so the list can be shown before setDatas; a null passed later also counts as
     * zero rows in getCount.
     */
    List<Bean_order_list.ItemOrder> datas = new ArrayList<>();

    public Adapter_jyk_item(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public void setDatas(List<Bean_order_list.ItemOrder> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Bean_order_list.ItemOrder getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters declared on the row layout's
            // root are not applied.
            convertView = inflater.inflate(R.layout.item_oialcard_payment, null);
            holder = new ViewHolder();
            holder.tv_worth = (TextView) convertView.findViewById(R.id.tv_worth);
            holder.tv_payment = (TextView) convertView.findViewById(R.id.tv_payment);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.rl_remark = (RelativeLayout) convertView.findViewById(R.id.rl_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Bean_order_list.ItemOrder order = datas.get(position);
        Integer status = order.getStatus();
        // Maps status codes to labels; a code not listed, e.g. 2 or 4, leaves the label blank.
        holder.tv_status.setText(status == null ? "" : status == 0 ? "未付款" : status == 1 ? "已付款"
                : status == 3 ? "订单取消" : status == 5 ? "订单已退款" : status == 6 ? "已关闭" : "");
        // Only unpaid orders show the remark row; every other status hides it, which also removes
        // a notice left on a recycled row.
        if (status != null && status == 0) {
            holder.rl_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText("订单将在48小时内关闭");
        } else {
            holder.rl_remark.setVisibility(View.GONE);
        }
        // Any chargeType other than 1, including the default 0, is labelled 中国石油油卡充值.
        holder.tv_type.setText(order.getChargeType() == 1 ? "中国石化油卡充值" : "中国石油油卡充值");
        holder.tv_worth.setText(order.getWorth());
        // The payment string is shown as received after a ￥ sign, e.g. "100.00" becomes "￥100.00".
        holder.tv_payment.setText("￥" + order.getPayment());
        holder.tv_date.setText(order.getDate());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_worth;
        TextView tv_payment;
        TextView tv_status;
        TextView tv_date;
        TextView tv_remark;
        TextView tv_type;
        RelativeLayout rl_remark;
    }
}
