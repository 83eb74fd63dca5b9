/*
 * Shows the car models of one series and hands the one the user picks to a broadcast receiver.
 * onCreate first reads the brand and series from the intent extras and fills the list header. It
 * then starts an asynchronous request keyed by seriesId and attaches a ModelAdapter to the shared
 * carmodels list. The request callback appends to that same list and refreshes the adapter.
 * Tapping a model sends a "carsppraisal" broadcast, finishes this screen and calls finishPrev
 * twice; the header arrows lead back to earlier steps.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.ModelAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.usedcarsppraisal.CarModelReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectModels extends HttpActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private ListView lv_carlist;
    private TextView tv_serial_name, tv_brandname;
    private ModelAdapter adapter;
    /**
     * Shared backing list: the adapter is built on this exact instance and the request callback
     * appends into it, so it has to be created in initview before either and must not be
     * reassigned.
     */
    private List<CarModelReply.CarModel> carmodels;
    private String seriesId;
    private String seriesName;
    private String brandname;
    private ImageView iv_brand_arrow;
    private ImageView iv_serial_arrow1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_model);
        BaseApplication.getInstance().addActivity(this);
        setTitle("选择车型");
        // initview creates the views and the carmodels list used by setListener and the adapter,
        // so it comes first; setdata needs the extras read by initdata.
        initview();
        setListener();
        initdata();
        setdata();
        // The request starts before the adapter is assigned below, and its success callback calls
        // adapter.notifyDataSetChanged, so that assignment has to be done by the time the reply is
        // delivered.
        loadcardata();
        adapter = new ModelAdapter(carmodels, this);
        lv_carlist.setAdapter(adapter);
    }


    //设置顶部
    private void setdata() {
        tv_brandname.setText(brandname);
        tv_serial_name.setText(seriesName);
    }

    private void initdata() {
        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("seriesName");
        brandname = getIntent().getStringExtra("brandname");
    }

    private void loadcardata() {

        DialogHelper.showLoading(this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        // seriesId is the value SelectSeries put in the "seriesId" extra; getStringExtra gives
        // null when the extra is absent.
        params.put("seriesId", seriesId);
        HttpManagerByJson.valuationmodel(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // Only reply code 0 counts as success. Any other code is treated as an error whose
                // body may carry a "message" field to toast; a body that is not JSON is only
                // logged, so the user sees nothing.
                if (replyCode == 0) {
                    DialogHelper.dismissLoading();
                    CarModelReply cReply = JSON.parseObject(json, CarModelReply.class);
                    List<CarModelReply.CarModel> carmodellist = cReply.getCarModelList();
                    // Appends instead of replacing, so the list the adapter already holds grows in
                    // place.
                    carmodels.addAll(carmodellist);
                    adapter.notifyDataSetChanged();
                } else {
                    DialogHelper.dismissLoading();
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

    private void setListener() {
        lv_carlist.setOnItemClickListener(this);
    }

    private void initview() {
        carmodels = new ArrayList<>();
        lv_carlist = (ListView) findViewById(R.id.lv_carlist);
        // Added as a ListView header, this view takes position 0 and shifts every model down by
        // one: model i appears at position i + 1.
        View headView = LayoutInflater.from(this).inflate(R.layout.select_models_headview, null);
        tv_serial_name = (TextView) headView.findViewById(R.id.tv_serial_name);
        tv_brandname = (TextView) headView.findViewById(R.id.tv_brand_name);
        iv_brand_arrow = (ImageView) headView.findViewById(R.id.iv_brand_arrow);
        iv_brand_arrow.setOnClickListener(this);
        iv_serial_arrow1 = (ImageView) headView.findViewById(R.id.iv_serial_arrow1);
        iv_serial_arrow1.setOnClickListener(this);
        lv_carlist.addHeaderView(headView);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the header-aware adapter; at position 0 it returns the
        // header's data, which is null because addHeaderView was given none.
        CarModelReply.CarModel bean = ((CarModelReply.CarModel) lv_carlist.getItemAtPosition(position));
        // With 5 models, positions 0 to 5 pass this bound (header plus list); anything beyond is
        // ignored.
        if (!ListUtil.isEmpty(carmodels) && position <= carmodels.size()) {
            // Positions 0 and 1 are ignored, and short-circuit evaluation keeps getGid from
            // running on the null header item; models whose gid is "1" are not selectable.
            // Example: position 3 maps to carmodels.get(2) and proceeds.
            if (position - 2 >= 0 && !bean.getGid().equals("1")) {
                String modelname = bean.getModel_name();
                String s = bean.getModel_year() + "款";
                StringBuffer sb = new StringBuffer();
                sb.append(modelname);
                Intent intent = new Intent();
                intent.setAction("carsppraisal");
                intent.putExtra("chetype", modelname);
                intent.putExtra("modelid", bean.getModel_id());
                intent.putExtra("seriName", seriesName);
                intent.putExtra("seriId", bean.getSeries_id());
                // The choice leaves as a broadcast with action "carsppraisal" carrying model name,
                // model id, series name and series id; only a receiver registered for that action
                // gets it.
                sendBroadcast(intent);
                finish();
                finishPrev(this);
                finishPrev(this);

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_brand_arrow:
                // The brand arrow hands 2 to the base class's finishLevel; the series arrow only
                // closes this screen, revealing the one beneath it.
                finishLevel(2);
                break;
            case R.id.iv_serial_arrow1:
                finish();
                break;
            default:
                break;
        }
    }


}
