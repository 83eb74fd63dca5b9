/*
 * Renders fuel-card top-up orders as list rows showing value, amount paid, status, date and card
 * type. Each holder caches its views in initView. refreshView maps the numeric status and the
 * charge type to fixed Chinese labels. It also toggles a remark line that only unpaid orders show.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.wxby.Bean_order_list;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;

import java.util.List;

public class OilOrderAdapter extends DefaultAdapter<Bean_order_list.ItemOrder> {
    private Context context;
    public OilOrderAdapter(List<Bean_order_list.ItemOrder> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    protected BaseHolder<Bean_order_list.ItemOrder> getHolder() {
        return new OilOrderHolder(context);
    }

    class OilOrderHolder extends BaseHolder<Bean_order_list.ItemOrder> {
        TextView tv_worth    ;
        TextView tv_payment    ;
        TextView tv_status ;
        TextView tv_date   ;
        TextView tv_remark    ;
        TextView tv_type;

        RelativeLayout rl_remark  ;
        public OilOrderHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(Bean_order_list.ItemOrder data, int position) {
            // Only codes 0, 1, 3, 5 and 6 are handled. Any other code changes neither tv_status
            // nor rl_remark, so a reused row keeps whatever the previous item set there. Status 0
            // (unpaid) is the only case that shows the remark, a notice that the order closes
            // within 48 hours.
            if (data.getStatus() == 0) {
                tv_status.setText("未付款");
                rl_remark.setVisibility(View.VISIBLE);
                tv_remark.setText("订单将在48小时内关闭");
            } else if (data.getStatus() == 1) {
                tv_status.setText("已付款");
                rl_remark.setVisibility(View.GONE);
            } else if (data.getStatus() == 3) {
                tv_status.setText("订单取消");
                rl_remark.setVisibility(View.GONE);
            } else if (data.getStatus() == 5) {
                tv_status.setText("订单已退款");
                rl_remark.setVisibility(View.GONE);
            } else if (data.getStatus() == 6) {
                tv_status.setText("已关闭");
                rl_remark.setVisibility(View.GONE);
            }

            // Charge type 1 picks the first of two card labels. Every other value, including 0 or
            // an unknown code, falls to the second label.
            if (data.getChargeType() == 1) {
                tv_type.setText("中国石化油卡充值");
            } else {
                tv_type.setText("中国石油油卡充值");
            }

            tv_worth.setText(data.getWorth());
            // The payment is prefixed with a full-width yen sign. Worth and date are shown as
            // returned, with no prefix or formatting.
            tv_payment.setText("￥"+data.getPayment());
            tv_date.setText(data.getDate());
        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.item_oialcard_payment,null
            );

            tv_worth = (TextView) view.findViewById(R.id.tv_worth);

            tv_payment = (TextView) view.findViewById(R.id.tv_payment);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            rl_remark= (RelativeLayout) view.findViewById(R.id.rl_remark);
            tv_type= (TextView) view.findViewById(R.id.tv_type);

            return view;
        }
    }

}
