/*
 * Gathers the inputs for a used-car valuation (car model, city, first registration date and
 * mileage) and sends them as a valuation request. Saved cars from DataLayer fill a horizontal
 * list, and picking one copies its model id, model name and buy date into the form. A broadcast, a
 * city picker result and a date picker can each overwrite single fields. The fields modelid and
 * regDate are shared by all of these paths, so whichever wrote last is what gets submitted. On a
 * reply code of 0 with a result, it opens the detail screen with that result and the shown city.
 */
package com.syratix.carzs.fragement.usedcarsppraisal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.usedcarappraisal.SelectBrand;
import com.syratix.carzs.activity.usedcarappraisal.SelectCtiy;
import com.syratix.carzs.activity.usedcarappraisal.ValuationDetail;
import com.syratix.carzs.adapter.GuchejiaHeadAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationResultReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.wheelview.MyDateTimePickerDlg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车估价
 */
public class CarSppraisalFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, stored in onAttach. The receiver is registered and unregistered through it,
     * so both calls use the same context.
     */
    private Activity mActivity;
    private GuchejiaHeadAdapter mAdapter;

    private TextView tv_city;

    private TextView tv_carstylename;

    private TextView tv_firstregistration_data;

    private LinearLayout ll_city;

    private LinearLayout ll_firstregistration;

    private RecyclerView rsv;
    /**
     * Current location taken from AccountEntity when the view is built. Only its city name is
     * used, to prefill the city field.
     */
    private AreaPojo city;

    private EditText tv_mileage;

    private Button bt_gujian;


    /**
     * Request values. mile, zone and title are read from the views only when the valuation button
     * is pressed. regDate and modelid are written directly by the car list, the date picker, the
     * receiver and the initial load.
     */
    private String mile;
    private String regDate;
    private String modelid;
    private String title;

    private String zone;

    /**
     * Cars loaded from DataLayer and shared with the adapter, so setClick flags changed here show
     * after notifyDataSetChanged.
     */
    private List<CarInfoPojo> listCarInfoPojo;
    /**
     * Car id passed in the "carid" argument; the saved car with this id starts selected. It stays
     * 0 when no arguments are given.
     */
    long carid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. initview must bind the views before loaddbdata writes to them and
        // sets rsv's adapter. setClickListener must follow loaddbdata because mAdapter is created
        // there.
        View view = inflater.inflate(R.layout.fragement_carsppraisal, null);
        Bundle arguments = getArguments();
        if (arguments!=null){
            carid = arguments.getLong("carid");
        }

        initview(view);
        loaddbdata();
        setClickListener();
        return view;
    }
    private void setClickListener() {
        // Selection is single: every car's click flag is cleared before the chosen one is set.
        mAdapter.setOnItemClickListener(new GuchejiaHeadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ListUtil.isEmpty(listCarInfoPojo)) {
                    return;
                }
                if(position<listCarInfoPojo.size()) {
                    CarInfoPojo carInfoPojo = listCarInfoPojo.get(position);
                    for (int i = 0; i < listCarInfoPojo.size(); i++) {
                        listCarInfoPojo.get(i).setClick(false);
                    }
                    carInfoPojo.setClick(true);
                    tv_carstylename.setText(carInfoPojo.getType_name());
                    regDate = carInfoPojo.getBuy_date();
                    modelid = String.valueOf(carInfoPojo.getType_id());
                    tv_firstregistration_data.setText(carInfoPojo.getBuy_date());
                    mAdapter.notifyDataSetChanged();
                }else{
                    for (int i = 0; i < listCarInfoPojo.size(); i++) {
                        listCarInfoPojo.get(i).setClick(false);
                    }
                    tv_carstylename.setText("");
                    tv_city.setText("");
                    tv_firstregistration_data.setText("");
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }
    //加载数据库的数据
    private void loaddbdata(){

        // Loads each car by its stored id, in the order getAll returns the ids.
        List<Long> listdata = DataLayer.with().getCar().getAll();
        listCarInfoPojo = new ArrayList<CarInfoPojo>();
        for(int i=0;i<listdata.size();i++){
                CarInfoPojo car = DataLayer.with().getCar().get(listdata.get(i));
                listCarInfoPojo.add(car);
        }
        // Every car starts unselected, and the one matching carid is marked. Its model id, buy
        // date and model name prefill the form. If no car matches carid, the form stays empty
        // apart from the city.
        for(int i=0;i<listCarInfoPojo.size();i++){
            listCarInfoPojo.get(i).setClick(false);
            if(listCarInfoPojo.get(i).getCar_id()==carid){
                listCarInfoPojo.get(i).setClick(true);
                modelid = String.valueOf(listCarInfoPojo.get(i).getType_id());
                regDate = listCarInfoPojo.get(i).getBuy_date();
                tv_firstregistration_data.setText(regDate);
                tv_carstylename.setText(listCarInfoPojo.get(i).getType_name());
            }
        }
        // Set horizontal so that the saved cars scroll side by side.
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rsv.setLayoutManager(linearLayoutManager);
        mAdapter = new GuchejiaHeadAdapter(getActivity(),listCarInfoPojo);
        rsv.setAdapter(mAdapter);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered for the "carsppraisal" action and lives from here until
        // onDestroy.
        receiver = new CarChoseReceiver();
        mActivity.registerReceiver(receiver,new IntentFilter("carsppraisal"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset keep the receiver from being unregistered twice.
        if(receiver != null){
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }



    private CarChoseReceiver receiver;

    /**
     * Takes a model chosen elsewhere. "chetype" is shown as the model name, and "modelid" replaces
     * the id sent in the request. The registration date and the list selection are left as they
     * are.
     */
    public class CarChoseReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String chetype = intent.getStringExtra("chetype");
            modelid = intent.getStringExtra("modelid");
            tv_carstylename.setText(chetype);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    private void initview(View view) {

        rsv = (RecyclerView) view.findViewById(R.id.rsv);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);

        tv_mileage = (EditText) view.findViewById(R.id.tv_mileage);
        tv_carstylename = (TextView) view.findViewById(R.id.tv_carstylename);
        tv_carstylename.setOnClickListener(this);

        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_firstregistration_data = (TextView) view.findViewById(R.id.tv_firstregistration_data);
        ll_firstregistration = (LinearLayout) view.findViewById(R.id.ll_firstregistration);
        ll_firstregistration.setOnClickListener(this);
        // When no location is stored, the city field stays empty until one is picked through the
        // city screen.
        city = AccountEntity.entity().getCurrentLocation();
        if(city!=null){
            tv_city.setText(city.getCity());
        }


        bt_gujian = (Button) view.findViewById(R.id.bt_gujian);
        bt_gujian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_city:
                Intent intents = new Intent(getActivity(), SelectCtiy.class);
                // Request code 1004 is matched in onActivityResult, together with result code
                // 1002, to read the chosen city.
                startActivityForResult(intents,1004);
                break;
            case R.id.ll_firstregistration:
                // The picker is limited to years 1900 through the current year.
                MyDateTimePickerDlg.instance(false,false,false,1900,Calendar.getInstance().get(Calendar.YEAR)).show(getActivity().getSupportFragmentManager(),null);
                // A cancel leaves regDate and the shown date unchanged.
                MyDateTimePickerDlg.setmCallBack(new MyDateTimePickerDlg.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                        // Only the year and month are kept, so year 2015 with monthOfYear 3
                        // becomes "2015-03". This overwrites any buy date taken from the car list.
                        regDate = String.format("%d-%02d",year,monthOfYear);
                        tv_firstregistration_data.setText(regDate);
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                });

                break;
            case R.id.tv_carstylename:
                Intent intent = new Intent(getActivity(),SelectBrand.class);
                // No result is requested here. The model field changes only through
                // CarChoseReceiver or the car list.
                startActivity(intent);
                break;

            case R.id.bt_gujian:
                // Mileage, city and model name are read from the views at press time, so they
                // reflect the latest typed or picked values.
                mile = tv_mileage.getText().toString().trim();
                zone = tv_city.getText().toString().trim();
                title = tv_carstylename.getText().toString().trim();
                if(checkInput()){
                    loadvaluationdetaildata();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order (model, city, registration date, mileage) and toasts only
     * the first empty one. Returns true only when all four are non-empty; modelid is not checked.
     */
    private boolean checkInput() {
        boolean isOk = false;
        if(TextUtils.isEmpty(title)){
            Toast.makeText(getActivity(),"车型名称不能为空",Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(zone)){
            Toast.makeText(getActivity(),"所在城市不能为空",Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(regDate)){
            Toast.makeText(getActivity(),"首次上牌日期不能为空",Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(mile)){
            Toast.makeText(getActivity(),"行驶里程不能为空",Toast.LENGTH_LONG).show();
        }else{
            isOk = true;
        }
        return isOk;
    }

    private void loadvaluationdetaildata() {
        // The loading dialog is dismissed in both onSuccss and onFailure.
        DialogHelper.showLoading(getActivity(), R.drawable.loading_c);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("title",title);
        params.put("regDate",regDate);
        params.put("mile",mile);
        params.put("zone",zone);
        // modelid is sent as held, so it is null when no car or model has been picked yet.
        params.put("modelId",modelid);
        HttpManagerByJson.getValuationvaluation(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                // Reply code 0 means success. A non-null result opens the detail screen with
                // status "1", the result and the shown city. A null result opens nothing and shows
                // no message.
                if (replyCode == 0) {
                    ValuationResultReply vReply = JSON.parseObject(json, ValuationResultReply.class);
                    ValuationResultReply.ResultValBean resultval = vReply.getResultVal();
                    if (resultval != null) {
                        Intent intent = new Intent(getActivity(), ValuationDetail.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("resultval", resultval);
                        intent.putExtra("city", tv_city.getText().toString().trim());
                        startActivity(intent);
                    }
                } else {
                    // For any other code, the body is parsed as JSON and its "message" is shown if
                    // present. A body that cannot be parsed is only logged.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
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
                ToastUtil.showToastSafe(error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's request 1004 with result code 1002 updates the city; all other
        // results are ignored.
        if(requestCode==1004&&resultCode==1002){
            String cityname = data.getStringExtra("cityname");
            tv_city.setText(cityname);
        }
    }
}
