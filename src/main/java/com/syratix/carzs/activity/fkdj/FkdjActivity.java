/*
 * Takes a penalty decision number and posts it to the traffic order create endpoint. On reply code
 * 0 it opens the order detail with the parsed reply, and this screen stays underneath. A non-zero
 * code shows the reply's message field if it has one, and a request failure shows the error text.
 */
package com.syratix.carzs.activity.fkdj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.BaseApi;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.fkdj.TrafficOrderCreateReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 罚款代缴: creates a payment order for the penalty decision number entered and opens its detail
 * (FkdjOrderDetailActivity, extra "tReply").
 */
public class FkdjActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Built once, when the class loads, by appending the path to BaseApi.czsaddress.
     */
    public static final String ORDER_CREATE_URL = BaseApi.czsaddress + "/order/traffic/create";

    private EditText et_decision_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fkdj);
        setTitle(getString(R.string.cwz_pay_title));
        et_decision_no = (EditText) findViewById(R.id.et_decision_no);
        findViewById(R.id.bt_fkdj_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String decisionNo = et_decision_no.getText().toString().trim();
        // The text is trimmed first, so an input of only spaces is rejected here and never sent.
        if (TextUtils.isEmpty(decisionNo)) {
            Tool.showToastSafe("请输入处罚决定书编号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("decision_no", decisionNo);
        DialogHelper.showLoading(this, R.drawable.loading_c);
        // This activity's hashCode() is passed with the request as its second argument.
        OkHttpJsonUtil.getInstance().addRequest(ORDER_CREATE_URL, hashCode(), params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // Both callbacks dismiss the loading dialog first, so it never outlives the
                // request.
                DialogHelper.dismissLoading();
                if (replyCode == 0) {
                    // The parsed reply is passed on as it is; this screen does not check its
                    // fields.
                    TrafficOrderCreateReply tReply = JSON.parseObject(json, TrafficOrderCreateReply.class);
                    Intent intent = new Intent(FkdjActivity.this, FkdjOrderDetailActivity.class);
                    intent.putExtra("tReply", tReply);
                    startActivity(intent);
                } else {
                    // A body that is not JSON only prints the exception, so the user sees no
                    // toast.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("message")) {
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
