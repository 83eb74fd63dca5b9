/*
 * Lists the traffic fines in an order, one row per fine, with points, fee, city, fine number,
 * description, location and time. The holder's initView inflates the detail layout and caches its
 * seven text views. refreshView copies each field of the fine into them and adds unit suffixes to
 * the points and the fee.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.ordertrafficinfo.OrderTrafficInfoReply;

import java.util.List;

public class OrderTrafficInfoAdapter extends DefaultAdapter<OrderTrafficInfoReply.OrderTrafficInfo> {
    private Context context;
    public OrderTrafficInfoAdapter(List<OrderTrafficInfoReply.OrderTrafficInfo> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    protected BaseHolder<OrderTrafficInfoReply.OrderTrafficInfo> getHolder() {
        return new OrderTrafficInfoHolder(context);
    }

    class OrderTrafficInfoHolder extends BaseHolder<OrderTrafficInfoReply.OrderTrafficInfo> {
        TextView tv_order_detail_score    ;
        TextView tv_order_detail_money;
        TextView tv_order_detail_city  ;
        TextView tv_order_detail_ordernumber   ;
        TextView tv_order_detail_desc ;
        TextView tv_order_detail_address;
        TextView tv_order_detail_datetime      ;
        public OrderTrafficInfoHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(OrderTrafficInfoReply.OrderTrafficInfo data, int position) {
            // Points get a " 分" (points) suffix by string concatenation. The fee is turned into
            // text with toString and gets " 元" (yuan), so a fee of 200 shows as "200 元".
            // getFineFee must return non-null, or toString throws.
            tv_order_detail_score.setText(data.getFine_deduct_points()+" 分");
            tv_order_detail_money.setText(data.getFineFee().toString()+" 元");
            // City, fine number, description, location and time are set exactly as the reply
            // returns them, with no formatting.
            tv_order_detail_city.setText(data.getFine_city());
            tv_order_detail_ordernumber.setText(data.getFineNo());
            tv_order_detail_desc.setText(data.getFine_detail());
            tv_order_detail_address.setText(data.getFine_location());
            tv_order_detail_datetime.setText(data.getFine_time());

        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.item_order_detail,null);
            tv_order_detail_score= (TextView) view.findViewById(R.id.tv_order_detail_score);
            tv_order_detail_money= (TextView) view.findViewById(R.id.tv_order_detail_money);
            tv_order_detail_city= (TextView) view.findViewById(R.id.tv_order_detail_city);
            tv_order_detail_ordernumber= (TextView) view.findViewById(R.id.tv_order_detail_ordernumber);
            tv_order_detail_desc= (TextView) view.findViewById(R.id.tv_order_detail_desc);
            tv_order_detail_address= (TextView) view.findViewById(R.id.tv_order_detail_address);
            tv_order_detail_datetime= (TextView) view.findViewById(R.id.tv_order_detail_datetime);

            return view;
        }
    }



}
