/*
 * Shows a selectable list of insurance company names and hands the chosen one back to the screen
 * that opened it. onCreate builds the list view and adapter first, then starts a single request
 * whose callback refills the shared arrays list that the adapter reads. A successful reply is
 * saved through DBManager and shown. A network failure instead shows what DBManager already has
 * stored. Tapping a row returns that name under the extra key baoxian_gov and closes the screen.
 */
package com.syratix.carzs.activity.cxjsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.SelctBaoXianAdapter;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.cxjsq.InsuranceReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelctBaoXianGovActivty extends HttpActivity implements AdapterView.OnItemClickListener {


    /**
     * Backing list shared with the adapter; both callbacks refill it in place and then call
     * notifyDataSetChanged so the list view redraws.
     */
    private List<String> arrays = new ArrayList<String>();
    private ListView lv_baoxian;
    private SelctBaoXianAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_baoxian_gov);
        setTitle(getString(R.string.xzbxgs));
        // initview must run before loadNetWork because both callbacks call
        // adapter.notifyDataSetChanged.
        initview();
        loadNetWork();
    }

    private void loadNetWork() {
        DialogHelper.showLoading(SelctBaoXianGovActivty.this, R.drawable.loading_c);
        HttpManagerByJson.calculatorinsurance(this, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String rs, int code) {
                DialogHelper.dismissLoading();
                // Only code 0 counts as success. Any other code leaves the current list untouched
                // and shows the reply's message field if the body parses as JSON and has one.
                if (code == 0) {
                    InsuranceReply iReply = JSON.parseObject(rs, InsuranceReply.class);
                    DBManager.Instance().addBaoXianDesc(iReply.getInsuranceList());
                    arrays.clear();
                    arrays.addAll(iReply.getInsuranceList());
                    adapter.notifyDataSetChanged();

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(rs);
                        if (jsonObject.has("message")) {
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String rs) {
                ToastUtil.showToastSafe(rs);
                DialogHelper.dismissLoading();
                arrays.clear();
                // On failure the list is rebuilt from whatever queryBaoXianGovs returns from local
                // storage, so it stays empty if that returns nothing.
                arrays.addAll(DBManager.Instance().queryBaoXianGovs());
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initview() {
        lv_baoxian = (ListView) findViewById(R.id.lv_baoxian);
        adapter = new SelctBaoXianAdapter(arrays, this);
        lv_baoxian.setAdapter(adapter);
        lv_baoxian.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String baoxian_gov = arrays.get(position);
        Intent in = new Intent();
        in.putExtra("baoxian_gov", baoxian_gov);
        // The result code is 1002 rather than RESULT_OK, so the caller must test for 1002 before
        // reading baoxian_gov.
        setResult(1002, in);
        finish();
    }

}
