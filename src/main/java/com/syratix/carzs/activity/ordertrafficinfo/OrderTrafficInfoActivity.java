/*
 * Shows one traffic-fine order. onCreate reads the order id from the intent, builds the views,
 * then requests the order details and fills in fees, fine records, status and date from the reply.
 * The fine and service fees are summed into ordermoney, which the pay button hands to
 * OrderActivity, and only status 0 shows the pay bar. Tapping the summary row animates a
 * collapsible panel between height 0 and the list's measured height while scrolling the enclosing
 * ScrollView along. The flag field records whether that panel is open.
 */
package com.syratix.carzs.activity.ordertrafficinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.adapter.OrderTrafficInfoAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.pojo.ordertrafficinfo.OrderTrafficInfoReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTrafficInfoActivity extends HttpActivity implements View.OnClickListener{
    private PayReq req;
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private MyListView lv_order;
    private List<OrderTrafficInfoReply.OrderTrafficInfo> ordertrafficinfos;
    private OrderTrafficInfoAdapter adapter;
    private TextView tv_desc,tv_fine_money,tv_fine_serviceMoney,tv_ordermoney,tv_status,tv_status_desc,tv_data,tv_fankuainum;
    private String ordermoney;
    private View view1;
    private RelativeLayout rl_total_traffic_desc;
    private Button bt_pay_submit;
    private LinearLayout ll_bottom,ll2,ll_order_detail,ll_arrow;
    private ScrollView  scrollView;
    private long id;
    private ImageView iv_icon_arrow;
    /**
     * True while the fine-record panel is expanded. onClick flips it at the start of each toggle,
     * so the end-of-animation listener already sees the new state.
     */
    private boolean flag = false;
    private static final int MESSAGE_PAY = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        BaseApplication.getInstance().addActivity(this);

        setTitle(getString(R.string.order_detail));
        // initview must run before loadNetWork because the request callbacks write into the views
        // and the list it creates. initdata runs first so the id is set before the request is
        // built.
        initdata();
        initview();
        loadNetWork();
    }
    private void initdata() {
        // Falls back to 0 when the launching intent carries no "id" extra, and that 0 is then sent
        // as the request id.
        id = getIntent().getLongExtra("id",0);
    }

    /**
     * Shows a loading dialog and asks for this order's details by id. Every callback branch below
     * dismisses the dialog before doing anything else.
     */
    private void loadNetWork() {
        DialogHelper.showLoading(this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpManagerByJson.orderlisttrafficinfo(this, params, new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String response, int errorCode) {
                // Error code 0 means the body is parsed as an OrderTrafficInfoReply. Any other
                // code is treated as an error body that may carry a "message" field.
                if (errorCode == 0) {
                    DialogHelper.dismissLoading();
                    OrderTrafficInfoReply oReply = JSON.parseObject(response, OrderTrafficInfoReply.class);
                    String finefee = oReply.getFineFee();
                    tv_fine_money.setText("￥"+finefee);
                    String servicefee = oReply.getServiceFee();
                    tv_fine_serviceMoney.setText("￥"+servicefee);
                    // With no fine records, the summary row, the divider and ll2 are hidden, and
                    // the description leaves out the plate number. Otherwise they are shown, the
                    // record count is set and the records are added to the list.
                    if(oReply.getOrderTrafficInfos().size()<=0){
                        tv_desc.setText("订单含"+oReply.getNum()+"条违章");
                        rl_total_traffic_desc.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                    }else{
                        tv_fankuainum.setText("共 "+oReply.getOrderTrafficInfos().size()+" 条罚款记录");
                        tv_desc.setText("订单含"+oReply.getNum()+"条违章("+oReply.getCarNo()+")");
                        ll2.setVisibility(View.VISIBLE);
                        rl_total_traffic_desc.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        // Appends to the list that initview passed to the adapter, then
                        // notifyDataSetChanged makes the list view redraw with the new records.
                        ordertrafficinfos.addAll(oReply.getOrderTrafficInfos());
                        adapter.notifyDataSetChanged();
                    }
                    // Status 0 is the only case that shows the bottom pay bar, and it also shows
                    // ll2 even when the no-record branch above hid it. Statuses 1, 3, 5 and 6 set
                    // matching labels, and any other value hides the bar but leaves the status
                    // labels unchanged.
                    if(oReply.getStatus()==0){
                        tv_status.setText("未付款");
                        ll2.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_status_desc.setText("等待处理");
                    }else{
                        if(oReply.getStatus()==1){
                            tv_status.setText("已付款");
                            tv_status_desc.setText("已付款");
                        }else if(oReply.getStatus()==3){
                            tv_status.setText("订单取消");
                            tv_status_desc.setText("订单取消");
                        }else if(oReply.getStatus()==5){
                            tv_status.setText("订单已退款");
                            tv_status_desc.setText("订单已退款");
                        }else if(oReply.getStatus()==6){
                            tv_status.setText("已关闭");
                            tv_status_desc.setText("已关闭");
                        }
                        ll_bottom.setVisibility(View.GONE);
                    }
                    tv_data.setText(oReply.getDate());
                    // BigDecimal adds the two fee strings exactly. For example, "200" and "15.50"
                    // give "215.50", which is both displayed and kept in ordermoney for the pay
                    // button. A fee string that is not a number makes the constructor throw
                    // NumberFormatException.
                    BigDecimal bigfinefee = new BigDecimal(finefee);
                    BigDecimal bigservicefee = new BigDecimal(servicefee);
                    ordermoney = bigfinefee.add(bigservicefee).toString();
                    tv_ordermoney.setText("￥"+ordermoney);
                } else {
                    // For a non-zero code, the body is parsed as JSON and its "message" is toasted
                    // when present. A body that is not valid JSON is only logged.
                    DialogHelper.dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                // Transport failure: the error text is shown as a toast and no views are changed.
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(errorMessage);
            }
        });
    }

    /**
     * Binds the views, registers the WeChat API app id, and wires the pay button and the summary
     * row to onClick. The list and its adapter are created here, before any request can return.
     */
    private void initview() {
        msgApi.registerApp("YOUR_WX_APP_ID");
        req = new PayReq();
        ll_order_detail = (LinearLayout) findViewById(R.id.ll_order_detail);
        tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
        tv_fankuainum = (TextView) findViewById(R.id.tv_fankuainum);
        ll_arrow = (LinearLayout) findViewById(R.id.ll_arrow);
        bt_pay_submit = (Button) findViewById(R.id.bt_pay_submit);
        bt_pay_submit.setOnClickListener(this);
        iv_icon_arrow = (ImageView)findViewById(R.id.iv_icon_arrow);
        ordertrafficinfos = new ArrayList<>();
        lv_order = (MyListView) findViewById(R.id.lv_order);
        adapter = new OrderTrafficInfoAdapter(ordertrafficinfos,this);
        lv_order.setAdapter(adapter);
        view1 = findViewById(R.id.view1);
        tv_ordermoney = (TextView)findViewById(R.id.tv_ordermoney);
        tv_status = (TextView)findViewById(R.id.tv_status);
        tv_fine_money = (TextView)findViewById(R.id.tv_fine_money);
        tv_fine_serviceMoney = (TextView)findViewById(R.id.tv_fine_serviceMoney);
        tv_desc = (TextView)findViewById(R.id.tv_desc);
        tv_data = (TextView)findViewById(R.id.tv_data);
        rl_total_traffic_desc = (RelativeLayout) findViewById(R.id.rl_total_traffic_desc);
        rl_total_traffic_desc.setOnClickListener(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        // Starts the collapsible panel at height 0 with the down arrow, matching flag's initial
        // false value.
        ViewGroup.LayoutParams layoutParams = ll_arrow.getLayoutParams();
        layoutParams.height = 0;
        ll_arrow.setLayoutParams(layoutParams);
        iv_icon_arrow.setImageResource(R.drawable.icon_arrow_down_blue);
    }

    // Walks up the view hierarchy to the nearest enclosing ScrollView, or null if there is none.
    public ScrollView getScrollView(View view) {
        ViewParent parent = view.getParent();
        ScrollView scrollView = null ;
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup instanceof ScrollView) {
                scrollView = (ScrollView) viewGroup;
            } else {
                // Recurses one level up for each parent that is not a ScrollView. The search ends
                // with null once getParent no longer returns a ViewGroup, as at the top of the
                // hierarchy.
                return getScrollView(viewGroup);
            }
        }
        return scrollView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_pay_submit:
                // Records the jump type in preferences before OrderActivity is started for this
                // order.
                PreferenceApp.getInstance().setStringValue ( "jumptype", "cwzorder" );
                // Passes the order id and the summed ordermoney as strings, together with the
                // CwzOrder pay entry value.
                OrderActivity.start(this, String.valueOf(id), String.valueOf(ordermoney), PayEntry.CwzOrder.getValue(),"",false);
                break;
            case R.id.rl_total_traffic_desc:
                // Looks up the ScrollView again on each click, starting from ll_order_detail, so
                // the update listener below can scroll it.
                scrollView = getScrollView(ll_order_detail);
                int startheight = 0;
                int endheight = 0;
                // If the panel is closed, it animates from 0 up to the list's measured height and
                // is marked open. If it is open, it animates from that height back to 0 and is
                // marked closed.
                if(!flag){
                    startheight = 0;
                    flag = true;
                    endheight = lv_order.getMeasuredHeight();
                }else if(flag){
                    flag = false;
                    startheight = lv_order.getMeasuredHeight() ;
                    endheight = 0;
                }
                ValueAnimator valueAnimator = ValueAnimator.ofInt(startheight, endheight);
                // Each frame changes this single LayoutParams object and sets it again, so
                // ll_arrow lays itself out with the new height.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_arrow.getLayoutParams();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (Integer) animation.getAnimatedValue();
                        layoutParams.height = h;
                        ll_arrow.setLayoutParams(layoutParams);
                        // ScrollView clamps the scroll offset, so scrolling to its own measured
                        // height on every frame keeps the content pinned to its bottom while the
                        // panel grows or shrinks.
                        scrollView.scrollTo(0, scrollView.getMeasuredHeight());
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // flag was flipped before the animation started, so true here means the
                        // panel has just opened and the arrow should point up.
                        if(flag){
                            iv_icon_arrow.setImageResource(R.drawable.icon_arrow_up_blue);
                        }else {
                            iv_icon_arrow.setImageResource(R.drawable.icon_arrow_down_blue);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                // Each expand or collapse runs for 500 ms, and the arrow icon changes only when
                // the animation ends.
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
        }
    }
}
