/*
 * Shows the current fuel prices in a list and puts the entries whose city matches the user's
 * current province at the top. The `arrays` list is shared with the adapter: `initview` wires the
 * adapter to it, and `loadNetWork` refills it in place, then notifies the adapter. A top-right
 * text item sends users with no account, or an anonymous one, to login, and everyone else to the
 * oil-card screen.
 */
package com.syratix.carzs.activity.todayoilprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.oilcard.OilCardActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.adapter.ToDayOilPriceAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.todayoilprice.OilPriceReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ToDayOilPriceActivity extends HttpActivity {

    private ListView lv_today_oil_price;
    private ToDayOilPriceAdapter adapter;
    /**
     * This is the same list instance the adapter reads, so change it in place and call
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private LinkedList<OilPriceReply.OilPrice> arrays = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_oial_price);
        setTitle(getString(R.string.jryj));

        TextView tv_top_right = (TextView) View.inflate(this, R.layout.navigation_item_text_common, null);
        tv_top_right.setTextColor(getResources().getColor(R.color.text_trans2));
        tv_top_right.setText("油卡充值");

        setRightItem(tv_top_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users with no account and anonymous users both go to login. Only users with a
                // real account reach the oil-card screen, and only that path logs the analytics
                // event.
                if (!AccountEntity.entity().hasAccount() || AccountEntity.entity().isAnonymous()) {
                    Intent intent = new Intent(ToDayOilPriceActivity.this, LoginActivity.class);
                    ToDayOilPriceActivity.this.startActivity(intent);
                } else {
                    MobclickAgent.onEvent(ToDayOilPriceActivity.this, "AddCar");
                    Intent intent = new Intent(ToDayOilPriceActivity.this, OilCardActivity.class);
                    ToDayOilPriceActivity.this.startActivity(intent);
                }
            }
        });
        // `initview` must run first, because the network callback calls
        // `adapter.notifyDataSetChanged()` and `adapter` is only assigned in `initview`.
        initview();
        loadNetWork();
    }

    private void loadNetWork() {
        DialogHelper.showLoading(this, R.drawable.loading_c);
        HttpManagerByJson.oilprice(ToDayOilPriceActivity.this, new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String result, int code) {
                DialogHelper.dismissLoading();
                // A code of 0 means the body is a full price reply. Any other code is treated as
                // an error body that may carry a "message" field.
                if (code == 0) {
                    final OilPriceReply oilReply = JSON.parseObject(result, OilPriceReply.class);
                    // Keeps the first 14 decimal digits of the server time, e.g. 12345678901234567
                    // becomes 12345678901234. A value with fewer than 14 digits makes substring
                    // throw.
                    long lastserverTime = Long.parseLong(String.valueOf(oilReply.getServerTime()).substring(0, 14));
                    PreferenceApp.getInstance().setLongValue("lastserverTime", lastserverTime);
                    // Clearing first means a reload replaces the rows instead of appending to
                    // them.
                    arrays.clear();
                    String currentProvice = AccountEntity.entity().getCurrentProvince();
                    int len = oilReply.getOilPriceList().size();
                    for (int i = 0; i < len; i++) {
                        //默认显示所在城市油价
                        String temp = oilReply.getOilPriceList().get(i).getCity();
                        // This tests whether the province string contains the city name. Each
                        // match is pushed to the front, so if entries A then B both match, the
                        // list starts B, A, followed by the others in server order.
                        if (currentProvice.contains(temp)) {
                            arrays.addFirst(oilReply.getOilPriceList().get(i));
                        } else {
                            arrays.add(oilReply.getOilPriceList().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        JSONObject rs = new JSONObject(result);
                        if (rs.has("message")) {
                            ToastUtil.showToastSafe(rs.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged, so the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                // The loading dialog is dismissed on both the success and failure paths, so it
                // never stays on screen after a reply.
                DialogHelper.dismissLoading();
                Tool.showToast(ToDayOilPriceActivity.this, info);
            }
        });
    }

    private void initview() {
        lv_today_oil_price = (ListView) findViewById(R.id.lv_today_oil_price);
        adapter = new ToDayOilPriceAdapter(arrays, ToDayOilPriceActivity.this);
        lv_today_oil_price.setAdapter(adapter);
    }

}
