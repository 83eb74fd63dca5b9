/*
 * Edits or creates a car record. onCreate looks up the carId extra in the car cache: for an edit
 * it fills the three fields, and otherwise it resets carId to 0. The save button checks the plate
 * and posts the fields to caradd20. On reply code 0 it updates or adds the cached car, saves the
 * cache, posts a RequestWz event and finishes with Result_UpdateCar. City choice runs through a
 * broadcast receiver registered in onCreate and released in onDestroy; its callback redraws the
 * city names and the input limits.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.multiselectcity.MultiSelectCityActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.event.RequestWz;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarFineItemReply;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;
import com.syratix.carzs.receiver.CityChoseReceiver;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a car (plate, engine number, frame number) through car/add20, or edits the cached car
 * given by the "flag_carid" extra. The saved car goes into the car cache. The city row opens
 * MultiSelectCityActivity; its confirm broadcast shows the chosen cities and sets the engine and
 * frame number lengths they ask for.
 */
public class AddCarActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Intent extra key for the car id; start() writes it and onCreate reads it with a default of
     * 0.
     */
    public static final String FLAG_CARID = "flag_carid";

    /**
     * 0 for a new car; a positive id is sent as car_id and tells the city picker this is an edit.
     */
    private long carId;
    private EditText et_car_no;
    private EditText et_engine_id;
    private EditText et_frame_id;
    private TextView tv_city;
    private CityChoseReceiver cityChoseReceiver;

    public static void start(Context context, long carId) {
        Intent intent = new Intent(context, AddCarActivity.class);
        intent.putExtra(FLAG_CARID, carId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        et_car_no = (EditText) findViewById(R.id.et_car_no);
        et_engine_id = (EditText) findViewById(R.id.et_engine_id);
        et_frame_id = (EditText) findViewById(R.id.et_frame_id);
        tv_city = (TextView) findViewById(R.id.tv_city);
        findViewById(R.id.bt_save_car).setOnClickListener(this);
        // The lambda reads carId at click time, after onCreate has settled it, so the picker gets
        // edit or add correctly even though carId is assigned further down.
        findViewById(R.id.ll_city).setOnClickListener(v -> {
            Intent intent = new Intent(this, MultiSelectCityActivity.class);
            intent.putExtra("carstatus", carId > 0 ? "edit" : "add");
            startActivity(intent);
        });
        cityChoseReceiver = new CityChoseReceiver();
        cityChoseReceiver.setListener(chose -> showCities());
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(cityChoseReceiver, new IntentFilter(CityChoseReceiver.CityChoseFilter));

        carId = getIntent().getLongExtra(FLAG_CARID, 0);
        CarInfoPojo car = DataLayer.with().getCar().get(carId);
        if (car != null) {
            setTitle("编辑车辆");
            et_car_no.setText(car.getCar_no());
            et_engine_id.setText(car.getEngine_id());
            et_frame_id.setText(car.getFrame_id());
        } else {
            // An id with no cached car is treated as a new car, so no car_id is sent on save.
            carId = 0;
            setTitle("添加车辆");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cityChoseReceiver);
    }

    private void showCities() {
        // The value passed to the listener is not used; the cities come from the shared
        // select-city cache.
        List<MultiSelectBean.CxyInputConditionsBean> cities = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
        StringBuilder names = new StringBuilder();
        for (MultiSelectBean.CxyInputConditionsBean city : cities) {
            // Names are joined with single spaces: two cities A and B give "A B", with no leading
            // space.
            names.append(names.length() > 0 ? " " : "").append(city.getAll_name());
        }
        tv_city.setText(names);
        // len[0] is the frame number length and len[1] the engine number length, as the next two
        // calls use them.
        int[] len = DataLayer.with().getCar().getMaxCarFrameAndEngine(cities);
        applyLength(et_frame_id, "车架号", len[0]);
        applyLength(et_engine_id, "发动机号", len[1]);
    }

    /** 0: the cities need no such number; 99: the whole number; else the last len characters. */
    private static void applyLength(EditText et, String name, int len) {
        // For name 车架号 and len 6 the hint is 车架号后6位 with a six-character limit. len 0 gives
        // 车架号（无需填写） and 99 gives 完整车架号, both with no limit.
        et.setHint(len == 0 ? name + "（无需填写）" : len == 99 ? "完整" + name : name + "后" + len + "位");
        // An empty filter array clears a limit left by an earlier city choice, so switching to a
        // city that needs the whole number no longer cuts the input short.
        et.setFilters(len > 0 && len < 99 ? new InputFilter[]{new InputFilter.LengthFilter(len)} : new InputFilter[0]);
    }

    @Override
    public void onClick(View v) {
        final String carNo = et_car_no.getText().toString().trim();
        final String engineId = et_engine_id.getText().toString().trim();
        final String frameId = et_frame_id.getText().toString().trim();
        // Only the plate is required here; empty engine and frame numbers are still sent.
        if (TextUtils.isEmpty(carNo)) {
            Tool.showToastSafe("请输入车牌号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (carId > 0) {
            params.put("car_id", carId);
        }
        params.put("car_no", carNo);
        params.put("engine_id", engineId);
        params.put("frame_id", frameId);
        // Both callbacks dismiss this loading dialog first, so no reply path leaves it showing.
        DialogHelper.showLoading(this, R.drawable.loading_c);
        HttpManagerByJson.caradd20(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if (replyCode == 0) {
                    // A cached car means an edit: the object is changed in place with the values
                    // that were sent, not reparsed from the reply.
                    CarInfoPojo cached = DataLayer.with().getCar().get(carId);
                    if (cached != null) {
                        cached.setCar_no(carNo);
                        cached.setEngine_id(engineId);
                        cached.setFrame_id(frameId);
                    } else {
                        // For a new car the reply is parsed for the created car, which is cached
                        // only when present; the account's car count grows in either case.
                        CarFineItemReply reply = JSON.parseObject(json, CarFineItemReply.class);
                        if (reply != null && reply.getCar() != null) {
                            DataLayer.with().getCar().put(reply.getCar());
                        }
                        AccountEntity.entity().addOneCar();
                    }
                    // Runs for both branches, so the change is saved before the RequestWz event is
                    // posted.
                    DataLayer.with().getCar().saveCars();
                    EventBus.getDefault().post(new RequestWz());
                    setResult(CwzDetailActivity.Result_UpdateCar, new Intent());
                    finish();
                } else {
                    // A failed reply shows its message field when there is one; otherwise nothing
                    // is shown and the screen stays open.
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
