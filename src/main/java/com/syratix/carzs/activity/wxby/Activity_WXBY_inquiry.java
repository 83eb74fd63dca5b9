/*
 * Takes a VIN typed by the user and asks the server to create a report order for it. A tap on the
 * submit label trims the input and stops with a toast if it is empty. Otherwise it shows the
 * loading dialog and posts the VIN. The callback closes the dialog on every path, then opens
 * OrderActivity for payment on success, or shows the server's message or error text.
 */
package com.syratix.carzs.activity.wxby;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查维保: the user enters a VIN, a jianding (maintenance report) order is created for it, and the
 * order goes to payment with the Wb entry, whose result is shown by Activity_buy_result.
 */
public class Activity_WXBY_inquiry extends HttpActivity implements View.OnClickListener {
    private EditText et_vin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxby_inquiry);
        setTitle("维修保养查询");
        setLeftItem(R.layout.navigation_item_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_vin = (EditText) findViewById(R.id.et_wxby_vin);
        TextView tv_submit = (TextView) findViewById(R.id.tv_wxby_inquiry);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming means input of only spaces counts as empty, e.g. "  " becomes "" and gets the
        // 请输入车架号 toast without any request.
        String vin = et_vin.getText().toString().trim();
        if (vin.equals("")) {
            ToastUtil.showToastSafe("请输入车架号");
            return;
        }
        DialogHelper.showLoading(this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        params.put("vin", vin);
        HttpManagerByJson.orderjiandingcreate(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A replyCode of 0 is success: trade_no is read as a long and turned into its
                    // decimal string, payment is passed as given, and the order is tagged with the
                    // Wb pay entry.
                    if (replyCode == 0) {
                        OrderActivity.start(Activity_WXBY_inquiry.this,
                                String.valueOf(jsonObject.getLong("trade_no")),
                                jsonObject.getString("payment"), PayEntry.Wb.getValue(), "", false);
                    } else if (jsonObject.has("message")) {
                        // A non-zero code without a message key ends silently, with the dialog
                        // already closed.
                        ToastUtil.showToastSafe(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply lacking trade_no or payment, or not JSON at all, lands here and is
                    // only logged.
                    e.printStackTrace();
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
