/*
 * Loads one order's record by its orderid extra and shows it as a list: a header view with the
 * vehicle fields and one row per report entry through Adapter_wxby_detail. onCreate binds the
 * list, reads the id and sets up the back button, then starts the request. A loading dialog is
 * shown for the request, and both callbacks dismiss it. A replyCode of 0 is parsed with fastjson
 * into Bean_detail_res; any other code shows the reply's message field, if it has one.
 */
package com.syratix.carzs.activity.wxby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_wxby_detail extends HttpActivity {

    @Bind(R.id.lv_wxby_detail)
    ListView lvWxbyDetail;
    String orderid;
    private List<Bean_detail_res.ReportListBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxby_detail);
        ButterKnife.bind(this);
        setTitle("维修保养记录");
        initdata();
        initView();
        getRemoteData();
    }

    private void initdata() {
        // Requires the intent to carry an extras bundle holding the orderid string, which is sent
        // as the orderId parameter.
        orderid = getIntent().getExtras().getString("orderid");
    }

    private void getRemoteData() {
        DialogHelper.showLoading(this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderid);
        HttpManagerByJson.jiandingreportInfo(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                // Code 0 is a good reply; any other code carries an error reply whose text is
                // shown.
                if (replyCode == 0) {
                    Bean_detail_res bean = JSON.parseObject(json, Bean_detail_res.class);
                    processData(bean);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A reply without a message field shows nothing, and a reply that is not
                        // valid JSON is only logged.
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
                // The error text passed to the failure callback is shown as a toast.
                ToastUtil.showToastSafe(error);
            }
        });
    }

    /**
     * Fills the header from the response and then attaches the adapter. The header is added before
     * setAdapter, which ListView needs on older platform versions.
     */
    private void processData(Bean_detail_res res) {
        View headview = LayoutInflater.from(this).inflate(R.layout.wb_detail_headview, null);
        TextView tv_brand = (TextView) headview.findViewById(R.id.tv_brand);
        TextView tv_model = (TextView) headview.findViewById(R.id.tv_model);
        TextView tv_lasttime = (TextView) headview.findViewById(R.id.tv_lasttime);
        TextView tvWxbyDetailCjh = (TextView) headview.findViewById(R.id.tv_wxby_detail_cjh);
        TextView tvWxbyDetailPl = (TextView) headview.findViewById(R.id.tv_wxby_detail_pl);
        TextView tvWxbyDetailBsq = (TextView) headview.findViewById(R.id.tv_wxby_detail_bsq);
        tv_brand.setText(res.getBrand());
        // Year and model are joined with no separator between them.
        tv_model.setText(res.getYear() + res.getModel());
        // Shows the first four characters of the year, a dash, then characters five and six; for
        // example, "201605" becomes "2016-05". The year must have at least six characters.
        tv_lasttime.setText(res.getYear().substring(0, 4) + "-" + res.getYear().substring(4, 6));
        tvWxbyDetailCjh.setText(res.getVin());
        tvWxbyDetailPl.setText(res.getDisplacement());
        tvWxbyDetailBsq.setText(res.getGearbox());

        lvWxbyDetail.addHeaderView(headview);
        datas = res.getReportList();
        Adapter_wxby_detail adapter = new Adapter_wxby_detail(this);
        // setData runs before setAdapter, so getCount already has a list when the ListView first
        // asks for it.
        adapter.setData(datas);
        lvWxbyDetail.setAdapter(adapter);
    }

    private void initView() {
        setLeftItem(R.layout.navigation_item_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
