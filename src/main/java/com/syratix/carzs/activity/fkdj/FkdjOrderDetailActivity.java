/*
 * Shows a traffic fine order handed in through the launching Intent and sends its total on to
 * payment. onCreate reads the order from the "tReply" extra, finds the views, then fills them;
 * this order matters because setData writes to views that initView looks up. setData also keeps
 * the order id and the summed price in fields, which onClick passes to OrderActivity when the
 * order row is tapped.
 */
package com.syratix.carzs.activity.fkdj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.pojo.fkdj.TrafficOrderCreateReply;

import java.math.BigDecimal;

public class FkdjOrderDetailActivity extends HttpActivity implements View.OnClickListener{

    private TrafficOrderCreateReply item;
    private TextView tv_fineFee;
    private TextView tv_delayFee;
    private TextView tv_serviceFee;
    private TextView tv_illegalPlace;
    private String finefee;
    private String delayfee;
    private String servicefee;
    private String illegalPlace;
    private BigDecimal bigfinefee;
    private BigDecimal bigdelayfee;
    private BigDecimal bigservicefee;
    private String orderid;
    private TextView tv_order_id;
    private LinearLayout ll_order;
    private String orderPrice;
    private TextView tv_order_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fkdj_order_detail);
        setTitle(getString(R.string.order_detail));
        initData();
        initView();
        setData();
    }

    /**
     * Fills the labels only when an order was passed in; without one the views keep their layout
     * text and orderPrice and orderid stay null, so a tap on the row forwards nulls.
     */
    private void setData() {
        if (item != null) {
            finefee = item.getFineFee();
            tv_fineFee.setText("¥ " + finefee);
            delayfee = item.getDelayFee();
            tv_delayFee.setText("¥ " + delayfee);
            servicefee = item.getServiceFee();
            tv_serviceFee.setText("¥ " + servicefee);
            illegalPlace = item.getProvince() + "," + item.getCity();
            tv_illegalPlace.setText(illegalPlace);
            // Appending an empty string turns the id into a String, whatever type the getter
            // returns.
            orderid = item.getOrder_id() + "";
            // Parsing throws NumberFormatException for a fee string that is not numeric, and
            // NullPointerException for a null one.
            bigfinefee = new BigDecimal(finefee);
            bigdelayfee = new BigDecimal(delayfee);
            bigservicefee = new BigDecimal(servicefee);
            // BigDecimal addition keeps the exact decimal value, so "200", "0.50" and "10" sum to
            // "210.50" with no rounding error.
            BigDecimal price = bigfinefee.add(bigdelayfee).add(bigservicefee);
            orderPrice = price.toString();
            tv_order_price.setText(orderPrice);
            tv_order_id.setText(orderid);
        }
    }

    private void initView() {
        tv_fineFee = (TextView) findViewById(R.id.tv_fineFee);
        tv_delayFee = (TextView) findViewById(R.id.tv_delayFee);
        tv_serviceFee = (TextView) findViewById(R.id.tv_serviceFee);
        tv_illegalPlace = (TextView) findViewById(R.id.tv_illegalPlace);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
    }

    private void initData() {
        // Returns null when the extra is absent; an extra of another Serializable type fails the
        // cast.
        item = (TrafficOrderCreateReply) getIntent().getSerializableExtra("tReply");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order:
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra(OrderActivity.FLAG_PAYMENT, orderPrice);
                intent.putExtra(OrderActivity.FLAG_ORDERID, orderid);
                intent.putExtra(OrderActivity.FLAG_PAYENTRY, PayEntry.CwzOrder.getValue());
                startActivity(intent);
                // Closing this screen keeps Back from payment from returning to it.
                finish();
                break;
        }
    }
}
