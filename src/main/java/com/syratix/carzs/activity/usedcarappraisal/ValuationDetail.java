/*
 * Shows one used-car valuation, either from a result passed in by the caller or fetched from the
 * server by record id. initdata reads the extras, initview binds the views and the help-sell row,
 * and setdata fills them. setdata relies on both having run first. When status is "1", the passed
 * ResultValBean and city extra are displayed directly; otherwise a request by valid is sent, and
 * its reply fills the same views, taking the city from the reply's zone. Tapping the help-sell row
 * logs a "CarSell" analytics event and opens HelpSellActivity.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationResultReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.JustifyTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ValuationDetail extends HttpActivity {


    private TextView tv_dealer_buy_price,tv_individual_price,tv_dealer_price,tv_price,tv_eval_price;
    private TextView  tv_good_price,tv_low_price;
    private JustifyTextView jtv_title;
    private TextView tv_mile,tv_high_price,tv_regDate,tv_gujia;
    TextView tv_city;
    /**
     * Only read when status is "1"; on the other path setdata works from the fetched reply
     * instead.
     */
    private ValuationResultReply.ResultValBean  resultval;
    /**
     * "1" selects the local-data path in setdata; any other value, including null, triggers the
     * history-detail request.
     */
    private String status;
    /**
     * Record id kept as a string for the request; a missing "valid" extra gives the default 0,
     * which becomes "0".
     */
    private String valid;
    String city;
    LinearLayout ll_helpsell;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valuationdetail);
        setTitle(getString(R.string.gujiadetail));
        initdata();
        initview();
        setdata();
	}

    private void initdata() {
        resultval = (ValuationResultReply.ResultValBean) getIntent().getSerializableExtra("resultval");
        status =getIntent().getStringExtra("status");
        city=getIntent().getStringExtra("city");
        valid=String.valueOf(getIntent().getLongExtra("valid",0));
    }

    private void initview() {
        tv_city= (TextView) findViewById(R.id.tv_city);
        tv_dealer_buy_price = (TextView) findViewById(R.id.tv_dealer_buy_price);
        tv_individual_price= (TextView) findViewById(R.id.tv_individual_price);
        tv_dealer_price = (TextView) findViewById(R.id.tv_dealer_price);
        tv_low_price = (TextView) findViewById(R.id.tv_low_price);
        tv_good_price= (TextView) findViewById(R.id.tv_good_price);
        tv_high_price = (TextView) findViewById(R.id.tv_high_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_eval_price = (TextView) findViewById(R.id.tv_eval_price);
        jtv_title= (JustifyTextView) findViewById(R.id.jtv_title);
        tv_mile = (TextView) findViewById(R.id.tv_mile);
        tv_regDate = (TextView) findViewById(R.id.tv_regDate);
        tv_gujia= (TextView) findViewById(R.id.tv_gujia);
        ll_helpsell = (LinearLayout) findViewById(R.id.ll_helpsell);
        ll_helpsell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ValuationDetail.this, "CarSell");
                Intent intent = new Intent(ValuationDetail.this, HelpSellActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setdata() {
        // The isEmpty check runs first, so a null status falls to the request path without calling
        // equals on null.
        if (!TextUtils.isEmpty(status)&&status.equals("1")){

            // Only this price is guarded; when it is empty the text view keeps whatever the layout
            // set, instead of a bare unit.
            if (!TextUtils.isEmpty(resultval.getDealer_buy_price())) {
                tv_dealer_buy_price.setText(resultval.getDealer_buy_price() + "万");
            }
            tv_individual_price.setText(resultval.getIndividual_price()+"万");
            tv_dealer_price.setText(resultval.getDealer_price()+"万");
            tv_low_price.setText(resultval.getLow_price());
            tv_good_price.setText(resultval.getGood_price());
            tv_high_price.setText(resultval.getHigh_price());
            tv_price.setText(resultval.getPrice());
            tv_eval_price.setText(resultval.getEval_price()+"万");
            jtv_title.setText(resultval.getTitle());
            tv_mile.setText(resultval.getMile());
            tv_city.setText(city);
            // Takes characters 0–3 as the year and 5–6 as the month, so regDate must hold at least
            // 7 characters with a separator at index 4; a shorter value throws
            // StringIndexOutOfBoundsException.
            String regdate=resultval.getRegDate().substring(0,4)+"年"+resultval.getRegDate().substring(5,7)+"月上牌";
            // The overall estimate is shown as the low and high prices joined by "~", with no unit
            // appended.
            tv_gujia.setText(resultval.getLow_price()+"~"+resultval.getHigh_price());
            tv_regDate.setText(regdate);
        } else {
            DialogHelper.showLoading(this, R.drawable.loading_c);
            HttpManagerByJson.getValuationhistoryDetail(this, valid, new OkHttpJsonUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json, int replyCode) {
                    // The loading dialog is dismissed before the reply code is checked, so it
                    // closes on success and error alike.
                    DialogHelper.dismissLoading();
                    if (replyCode == 0) {
                        // The parsed bean is held in a local that shadows the resultval field, so
                        // the field stays as initdata left it.
                        ValuationResultReply vReply = JSON.parseObject(json, ValuationResultReply.class);
                        ValuationResultReply.ResultValBean resultval=vReply.getResultVal();
                        // On this path every price but eval_price gets " 万" with a leading space,
                        // unlike the local path.
                        tv_dealer_buy_price.setText(resultval.getDealer_buy_price()+" 万");
                        tv_individual_price.setText(resultval.getIndividual_price()+" 万");
                        tv_dealer_price.setText(resultval.getDealer_price()+" 万");
                        tv_low_price.setText(resultval.getLow_price()+" 万");
                        tv_good_price.setText(resultval.getGood_price()+" 万");
                        tv_high_price.setText(resultval.getHigh_price()+" 万");
                        tv_price.setText(resultval.getPrice()+" 万");
                        tv_eval_price.setText(resultval.getEval_price()+"万");
                        jtv_title.setText(resultval.getTitle());
                        tv_mile.setText(resultval.getMile());
                        // The city comes from the reply's zone here rather than the "city" extra.
                        tv_city.setText(resultval.getZone());
                        String regdate=resultval.getRegDate().substring(0,4)+"年"+resultval.getRegDate().substring(5,7)+"月上牌";
                        tv_regDate.setText(regdate);
                        tv_gujia.setText(resultval.getLow_price()+"~"+resultval.getHigh_price());

                    } else {
                        // Any reply code other than 0 is an error: a JSON body's "message" is
                        // toasted, and a non-JSON body is only logged with no message to the user.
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
                    ToastUtil.showToastSafe(error);
                }
            });

        }


    }
}
