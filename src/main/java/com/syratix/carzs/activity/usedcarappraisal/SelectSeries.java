/*
 * Lists the car series of one brand and opens SelectModels for the series the user taps. It reads
 * brandid and brandname from the intent and shows the name in a list header. It loads the series
 * asynchronously into the carseries list that the SerialsAdapter is built on, and the callback
 * appends and refreshes. It reuses the brand-selection layout but hides that layout's series block
 * and side bar.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.SerialsAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.usedcarsppraisal.CarSeriesReply;
import com.syratix.carzs.sort.SideBar;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSeries extends HttpActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private ListView lv_carlist;
    private TextView tv_brandname;
    private ImageView iv_brand_arrow;
    private RelativeLayout rl_serial;
    private SideBar sidrbar;
    /**
     * Backing list shared by the adapter and the request callback; created in initview before both
     * and never reassigned, so appended results show up through the same adapter.
     */
    private List<CarSeriesReply.CarSeries> carseries;
    private SerialsAdapter adapter;
    private String brandid, brandname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_select_brand layout is shared with another screen; initview hides rl_serial
        // and the SideBar, which this screen does not use.
        setContentView(R.layout.activity_select_brand);
        BaseApplication.getInstance().addActivity(this);
        setTitle("选择车系");
        initview();
        setListener();
        initdata();
        // As in SelectModels, the request is started before the adapter exists, and its callback
        // dereferences adapter when the reply arrives.
        loadcardata();
        adapter = new SerialsAdapter(carseries, this);
        lv_carlist.setAdapter(adapter);
    }

    private void initdata() {
        brandid = getIntent().getStringExtra("brandid");
        brandname = getIntent().getStringExtra("brandname");
        tv_brandname.setText(brandname);
    }

    private void loadcardata() {


        DialogHelper.showLoading(this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        // The server parameter is "brandId", filled from the "brandid" extra; a missing extra
        // sends null.
        params.put("brandId", brandid);
        HttpManagerByJson.valuationseries(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // Reply code 0 is the only success case; otherwise a JSON body's "message" is
                // toasted and a non-JSON body is only logged.
                if (replyCode == 0) {
                    DialogHelper.dismissLoading();
                    CarSeriesReply cReply = JSON.parseObject(json, CarSeriesReply.class);
                    List<CarSeriesReply.CarSeries> carserieslist = cReply.getCarSeriesList();
                    carseries.addAll(carserieslist);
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
        rl_serial = (RelativeLayout) findViewById(R.id.rl_serial);
        rl_serial.setVisibility(View.GONE);
        carseries = new ArrayList<>();
        lv_carlist = (ListView) findViewById(R.id.lv_carlist);
        // This header occupies list position 0, so every series sits one position below its index
        // in carseries.
        View headView = LayoutInflater.from(this).inflate(R.layout.select_series_headview, null);
        tv_brandname = (TextView) headView.findViewById(R.id.tv_brand_name);
        iv_brand_arrow = (ImageView) headView.findViewById(R.id.iv_brand_arrow);
        iv_brand_arrow.setOnClickListener(this);
        lv_carlist.addHeaderView(headView);

        sidrbar = (SideBar) findViewById(R.id.sidrbar);
        sidrbar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position p maps to carseries.get(p - 1), and p <= size keeps that index inside the list.
        // With 4 series, position 4 reads index 3, while position 5 is rejected here.
        if (!ListUtil.isEmpty(carseries) && position <= carseries.size()) {
            // Positions 0 and 1 are ignored, so the header and the first series never open
            // anything; series whose gid is "1" are skipped too.
            if (position - 2 >= 0 && !carseries.get(position - 1).getGid().equals("1")) {
                // These extra keys must match what SelectModels.initdata reads: seriesId,
                // seriesName and brandname.
                Intent intent = new Intent(this, SelectModels.class);
                intent.putExtra("seriesId", carseries.get(position - 1).getSeries_id());
                intent.putExtra("seriesName", carseries.get(position - 1).getSeries_name());
                intent.putExtra("brandname", brandname);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_brand_arrow:
                // Closing this screen brings back the one beneath it, which is where the brand was
                // chosen.
                finish();
                break;
            default:
                break;
        }
    }


}
