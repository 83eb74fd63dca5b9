/*
 * A form that asks the server to help sell a car: the user picks a brand on another screen, enters
 * a mobile number and submits. The chosen brand comes back as a broadcast with action "helpsell".
 * That receiver is registered in onCreate and unregistered in onDestroy, and it fills `brand_id`,
 * `series_id` and `name`, which the submit handler reads. The call row opens the dialer with the
 * number shown in `tvCall`.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSellActivity extends HttpActivity {
    /**
     * Read once from tvCall's text in onCreate and then used by the dial button.
     */
    String phone;
    /**
     * Stays null until a "helpsell" broadcast arrives, and is sent as-is in the request.
     */
    String brand_id;
    String series_id;
    String name;
    HelpSellReceiver receiver;
    @Bind(R.id.tv_select_brand)
    TextView tvSelectBrand;
    @Bind(R.id.ll_select_brand)
    LinearLayout llSelectBrand;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.ll_helpsell)
    LinearLayout llHelpsell;
    @Bind(R.id.tv_call)
    TextView tvCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpsell);
        // The bind call must come before any use of the @Bind fields below, which are null until
        // then.
        ButterKnife.bind(this);
        setTitle("帮你卖车");
        phone = tvCall.getText().toString().trim();
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to start the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        llSelectBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HelpSellActivity.this, HelpSellSelectBrandActivity.class);
                startActivity(intent);
            }
        });
        // Pre-fills the mobile field with the account's number when there is one.
        if (!TextUtils.isEmpty(AccountEntity.entity().getMobile())) {
            etMobile.setText(AccountEntity.entity().getMobile());
        }
        receiver = new HelpSellReceiver();
        // Registered for the activity's whole life; onDestroy unregisters it.
        registerReceiver(receiver, new IntentFilter("helpsell"));
        llHelpsell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local `phone` is the typed number and hides the field of the same name,
                // which holds the dial number.
                String phone = etMobile.getText().toString().trim();
                String brand = tvSelectBrand.getText().toString().trim();

                // The checks run in order (brand, empty phone, phone format), only the first
                // failure is shown, and no request is sent until all of them pass.
                if (TextUtils.isEmpty(brand)) {
                    ToastUtil.showToastSafe("品牌不能为空");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastSafe("手机号码不能为空");
                } else if (!Tool.isPhone(phone)) {
                    ToastUtil.showToastSafe("手机号码不合法");
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("mobile", phone);
                    map.put("city", AccountEntity.entity().getCurrentCity());
                    // The brand check above looks at the displayed text, while the ids sent here
                    // are whatever the last broadcast delivered.
                    map.put("brand_id", brand_id);
                    map.put("series_id", series_id);
                    HttpManagerByJson.valuationchehelpsell(HelpSellActivity.this, map, new OkHttpJsonUtil.HttpCallBack() {
                        @Override
                        public void onSuccss(String result, int code) {
                            if (code == 0) {
                                // On success the screen simply closes, with no confirmation shown.
                                finish();
                            } else {
                                try {
                                    JSONObject rs = new JSONObject(result);
                                    if (rs.has("message")) {
                                        ToastUtil.showToastSafe(rs.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            ToastUtil.showToastSafe(info);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus resetting to null prevents a second unregister of the same receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public class HelpSellReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so this runs on the main thread, where updating
            // tvSelectBrand is allowed.
            series_id = intent.getStringExtra("series_id");
            brand_id = intent.getStringExtra("brand_id");
            name = intent.getStringExtra("name");
            tvSelectBrand.setText(name);
        }
    }
}
