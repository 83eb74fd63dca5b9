/*
 * Account top-up screen: the user types an amount, picks WeChat Pay or Alipay, and taps the top-up
 * button. recharge saves the chosen way and the "chongzhi" transaction type in preferences, then
 * calls wxPay or zfbPay. Each posts the amount to the server and passes the parsed reply to
 * PayUtil, which starts the matching payment app. A successful Alipay result opens
 * OrderSuccessActivity. When a RequestWxType event arrives, the payment way is read back from
 * preferences.
 */
package com.syratix.carzs.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.order.OrderSuccessActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.event.RequestWxType;
import com.syratix.carzs.pojo.orderalipay.OrderAliPayReply;
import com.syratix.carzs.pojo.ordertenpay.OrderTenPayReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.PayUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends HttpActivity implements View.OnClickListener {
    @Bind(R.id.tv_price)
    EditText tvPrice;
    @Bind(R.id.pay_tag_account)
    ImageView payTagAccount;
    @Bind(R.id.iv_zhifu_account)
    ImageView ivZhifuAccount;
    @Bind(R.id.tv_accont_desc)
    TextView tvAccontDesc;
    @Bind(R.id.tv_accont)
    TextView tvAccont;
    @Bind(R.id.pay_account)
    LinearLayout payAccount;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.pay_tag_wx)
    ImageView payTagWx;
    @Bind(R.id.iv_zhifu_weixin)
    ImageView ivZhifuWeixin;
    @Bind(R.id.pay_weixin)
    LinearLayout payWeixin;
    @Bind(R.id.pay_tag_zfb)
    ImageView payTagZfb;
    @Bind(R.id.iv_pay_zhifubao)
    ImageView ivPayZhifubao;
    @Bind(R.id.pay_zfb)
    LinearLayout payZfb;
    @Bind(R.id.tv_chongzhi)
    TextView tvChongzhi;

    /**
     * 支付方式：1微信，2支付宝
     */
    int flag_zhifu_way;
    /**
     * Trimmed text of the amount field, captured on each top-up tap and sent as "amount" by both
     * pay methods.
     */
    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle("充值");
        ButterKnife.bind(this);
        // Defaults to WeChat, so tapping top-up without choosing a way pays by WeChat.
        flag_zhifu_way = 1;
        // The account-balance row and its divider are hidden, leaving WeChat and Alipay as the
        // only choices.
        payAccount.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        tvChongzhi.setOnClickListener(this);
        payWeixin.setOnClickListener(this);
        payZfb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chongzhi:
                price = tvPrice.getText().toString().trim();
                // Only emptiness is checked here; the string goes to the server exactly as typed.
                if (Tool.isEmpty(price)) {
                    ToastUtil.showToastSafe("充值金额不能为空");
                } else {
                    recharge();
                }
                break;
            case R.id.pay_weixin:
                // The two radio backgrounds are swapped by hand, so the selected look and
                // flag_zhifu_way change together.
                payTagWx.setBackgroundResource(R.drawable.radio2_selected);
                payTagZfb.setBackgroundResource(R.drawable.radio2_unselect);
                flag_zhifu_way = 1;
                break;
            case R.id.pay_zfb:
                payTagWx.setBackgroundResource(R.drawable.radio2_unselect);
                payTagZfb.setBackgroundResource(R.drawable.radio2_selected);
                flag_zhifu_way = 2;
                break;
        }

    }

    private void recharge() {
        // Saved before the payment starts so onEventMainThread can restore the same way from
        // preferences later.
        PreferenceApp.getInstance().setIntValue("flag_zhifu_way", flag_zhifu_way);
        PreferenceApp.getInstance().setStringValue("jiaoyitype", "chongzhi");
        // Any value other than 1 goes to Alipay.
        if (flag_zhifu_way == 1) {
            wxPay();
        } else {
            zfbPay();
        }
    }

    @Override
    public void onEventMainThread(Object resultTO) {
        // Other event types are ignored; only RequestWxType reloads the saved payment way.
        if (resultTO instanceof RequestWxType) {
            flag_zhifu_way = PreferenceApp.getInstance().intValue(
                    "flag_zhifu_way");
        }
    }
    private void zfbPay() {
        DialogHelper.showLoading(RechargeActivity.this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("amount", price);
        HttpManagerByJson.zfbrecharge(RechargeActivity.this, params, new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String data, int status) {
                DialogHelper.dismissLoading();
                // Status 0 means the body is an Alipay order reply that PayUtil turns into an
                // Alipay payment request titled "账户充值".
                if (status == 0) {
                    OrderAliPayReply oReply = JSON.parseObject(data,
                            OrderAliPayReply.class);
                    PayUtil.getInstanse().jumpZfb(oReply, RechargeActivity.this, "账户充值",
                            "账户充值", new PayUtil.PayResultRedict() {
                                @Override
                                public void onSuccssResult(String data) {
                                    //支付成功
                                    //前往成功页面
                                    Intent intent = new Intent(RechargeActivity.this, OrderSuccessActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailureResult(String data) {

                                }
                            });

                } else {
                    // On an error status the body is read as JSON and its "message" is toasted; a
                    // body that is not JSON only prints a stack trace, and nothing is shown.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("message")) {
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String data) {
                // Transport failures close the loading dialog and toast the text passed back.
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(data);
            }
        });
    }

    private void wxPay() {
        DialogHelper.showLoading(RechargeActivity.this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("amount", price);
        HttpManagerByJson.wxrecharge(RechargeActivity.this, params, new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String data, int status) {
                // The loading dialog is closed before the WeChat payment app is started, whatever
                // the status.
                DialogHelper.dismissLoading();
                if (status == 0) {
                    OrderTenPayReply oReply = JSON.parseObject(data,
                            OrderTenPayReply.class);
                    // No result callback is passed here, so this method never opens the success
                    // page after a WeChat payment.
                    PayUtil.getInstanse().jumpWx(oReply);

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("message")) {
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String data) {
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(data);
            }
        });
    }


}
