/*
 * Binds order records of type Bean_order_list.ItemOrder to list rows through the DefaultAdapter
 * and BaseHolder pair. The adapter keeps a Context only to pass to each holder it creates in
 * getHolder. Each holder inflates the item_online_payment row once in initView and keeps its six
 * TextViews. refreshView then writes the fields of the current order into those views and turns
 * the numeric status into a text label.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.wxby.Bean_order_list;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;

import java.util.List;

public class TraffiCorderAdapter extends DefaultAdapter<Bean_order_list.ItemOrder> {

    private Context context;

    public TraffiCorderAdapter(List<Bean_order_list.ItemOrder> datas,Context context) {
        super(datas);

        this.context=context;
    }

    @Override
    protected BaseHolder<Bean_order_list.ItemOrder> getHolder() {
        return new TraffiCorderHolder(context);
    }

    class TraffiCorderHolder extends BaseHolder<Bean_order_list.ItemOrder> {

        public TraffiCorderHolder(Context context) {
            super(context);
        }


        /**
         * These fields have no initializers, so the values that initView assigns while the
         * BaseHolder constructor runs are not reset afterwards when this subclass finishes its own
         * construction.
         */
        TextView tv_num;
        TextView tv_payment;
        TextView tv_carNo;
        TextView tv_status;
        TextView tv_date;
        TextView tv_remark;

        @Override
        protected void refreshView(Bean_order_list.ItemOrder data, int position) {
            // Appending an empty string forces a String argument, so setText shows the value as
            // text even if getNum returns an int, which setText would otherwise read as a resource
            // id.
            tv_num.setText(data.getNum()+"");
            // The amount is shown after a currency sign and is not formatted, so it appears
            // exactly as getPayment returns it.
            tv_payment.setText("￥"+data.getPayment());
            tv_carNo.setText(data.getCarNo());
            tv_date.setText(data.getDate());
            tv_remark.setText(data.getRemark());

            // Only status codes 0, 1, 3, 5 and 6 have labels; any other code, such as 2 or 4,
            // leaves tv_status without a new text.
            if (data.getStatus()==0){
                tv_status.setText("未付款");

            }else if (data.getStatus()==1){
                tv_status.setText("已付款");
            }else if (data.getStatus()==3){
                tv_status.setText("订单取消");

            }else if (data.getStatus()==5){
                tv_status.setText("订单已退款");
            }else if (data.getStatus()==6){
                tv_status.setText("已关闭");

            }
        }

        @Override
        protected View initView() {
            // This inflates with the application context from Tool rather than the holder's
            // context and with no parent, so the row carries no parent layout params.
            View view = View.inflate(Tool.getContext(), R.layout.item_online_payment, null);
            tv_num=(TextView)view.findViewById(R.id.tv_num);
            tv_payment=(TextView)view.findViewById(R.id.tv_payment);
            tv_carNo=(TextView)view.findViewById(R.id.tv_carNo);
            tv_status=(TextView)view.findViewById(R.id.tv_status);
            tv_date=(TextView)view.findViewById(R.id.tv_date);
            tv_remark=(TextView)view.findViewById(R.id.tv_remark);
            return view;
        }
    }

}
