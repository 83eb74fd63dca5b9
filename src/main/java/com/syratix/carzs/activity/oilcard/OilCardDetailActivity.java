/*
 * Shows one oil-card order's price, card type, card number and phone, and leads the user on to
 * payment. The boolean extra "ischuandi" picks the mode. When true, the caller has passed the
 * order fields, which are displayed at once, and tapping the button creates the order through
 * orderoilcreate. When false, goods_id is taken as an existing order id: orderlistoilinfo loads it
 * into oReply, and tapping goes straight to OrderActivity. Both network calls show a loading
 * dialog, dismiss it first in every callback, and toast the server's "message" when the reply code
 * is non-zero.
 */
package com.syratix.carzs.activity.oilcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.pojo.oilordercreate.OilOrderCreateReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OilCardDetailActivity extends HttpActivity implements View.OnClickListener {

    private TextView tv_orderprice;
    private TextView tv_oilcardtype;
    private TextView tv_oilcardno;
    private TextView tv_mobilephone;
    private Button bt_order;
    private long goods_id;
    private String mobile;
    private String name;
    private String game_userid;
    private String price;
    private int chargetype;
    private boolean ischuandi;
    private OilOrderCreateReply oReply;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_card_order_detail);
        // Registers this screen in the application's activity list.
        BaseApplication.getInstance().addActivity(this);
        setTitle(getString(R.string.order_detail));
        // initView must come first, because initdata can call setData at once and writes into the
        // text views.
        initView();
        initdata();
    }

    private void initdata() {
        ischuandi = getIntent().getBooleanExtra("ischuandi",false);
        // Defaults to 0 when absent. In the "ischuandi" mode it is the goods id sent to the create
        // call; otherwise it is the order id sent as "id" to the detail call.
        goods_id =	getIntent().getLongExtra("goods_id",0);
        if(ischuandi){
                chargetype=	getIntent().getIntExtra("chargetype",0);
                mobile=	getIntent().getStringExtra("mobile");
                name = getIntent().getStringExtra("name");
                game_userid=getIntent().getStringExtra("game_userid");
                price = getIntent().getStringExtra("price");
                setData();
        }else{
            // Only used after loading: 0 shows the order button, any other value hides it.
            status=getIntent().getIntExtra("status",0);
            loadinitdata();
        }
    }

    //按订单id加载已有订单的详情
    private void loadinitdata() {
        DialogHelper.showLoading(this,R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        params.put("id",goods_id);
        HttpManagerByJson.orderlistoilinfo(this,params,new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if(replyCode==0){
                    oReply = JSON.parseObject(json,OilOrderCreateReply.class);
                        mobile = String.valueOf(oReply.getMobile());
                        game_userid=String.valueOf(oReply.getGame_userid());
                        price = oReply.getPayment().toString();
                        tv_orderprice.setText(price);
                        tv_mobilephone.setText(mobile);
                        tv_oilcardno.setText(game_userid);
                        tv_oilcardtype.setText(oReply.getCard_type());
                    // Button visibility changes only when a price was obtained; otherwise the
                    // button keeps its previous state.
                    if(!TextUtils.isEmpty(price)){
                        if(status==0){
                            bt_order.setVisibility(View.VISIBLE);
                        }else{
                            bt_order.setVisibility(View.GONE);
                        }
                    }

                    }else{
                    // Error bodies are read only for a "message" field; a body that is not JSON is
                    // logged and no toast is shown.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoading();
                // In this mode price is set only by a successful load, so after a failed load the
                // button is hidden, for example when the network is down on first open.
                if(TextUtils.isEmpty(price)){
                    bt_order.setVisibility(View.GONE);
                }
                ToastUtil.showToastSafe(error);
            }
        });
    }

    private void setData() {
        tv_orderprice.setText(price);
        tv_mobilephone.setText(mobile);
        tv_oilcardno.setText(game_userid);
        // chargetype 1 selects the first card-type label; any other value, including the default 0
        // when the extra is missing, selects the second.
        if(chargetype==1){
            tv_oilcardtype.setText("中国石化");
        }else{
            tv_oilcardtype.setText("中国石油");
        }
    }



    /**
     * 初始化view
     */
    private void initView() {
        tv_orderprice = (TextView)findViewById(R.id.tv_orderprice);
        tv_oilcardtype= (TextView)findViewById(R.id.tv_oilcardtype);
        tv_oilcardno= (TextView)findViewById(R.id.tv_oilcardno);
        tv_mobilephone= (TextView)findViewById(R.id.tv_mobilephone);
        bt_order= (Button)findViewById(R.id.bt_order);
        bt_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_order:
                // A new order must be created on the server first; an existing one goes straight
                // to payment using the loaded oReply, so the tap does nothing until loading has
                // succeeded.
                if(ischuandi){
                    loadNetWork();
                }else if(oReply!=null){
                    // Passes the loaded trade number and payment as Strings, with the Oil pay
                    // entry value, an empty string and false.
                    OrderActivity.start(OilCardDetailActivity.this,String.valueOf(oReply.getTrade_no()),String.valueOf(oReply.getPayment()),PayEntry.Oil.getValue(),"",false);
                }
                break;
        }
    }

    // 网络请求接口
    private void loadNetWork() {
        // Only reached in the "ischuandi" mode, so mobile, name and game_userid come from the
        // launching Intent and may be null if it omitted them.
        DialogHelper.showLoading(this,R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id",goods_id);
        params.put("mobile",mobile);
        params.put("name",name);
        params.put("game_userid",game_userid);
        HttpManagerByJson.orderoilcreate(this,params,new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if(replyCode==0){
                    // The local oReply shadows the field, so the field stays null in this mode and
                    // each tap on the button goes through loadNetWork again.
                    OilOrderCreateReply oReply = JSON.parseObject(json,OilOrderCreateReply.class);
                    OrderActivity.start(OilCardDetailActivity.this,String.valueOf(oReply.getTrade_no()),String.valueOf(oReply.getPayment()),PayEntry.Oil.getValue(),"",false);

                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String error) {
                // On transport failure nothing on screen changes apart from the toast, so the
                // button stays available for another try.
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(error);
            }
        });
    }
}
