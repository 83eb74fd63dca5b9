/*
 * Lets the user fill in missing details for one or more cars, one form per car, and sends them all
 * in one request. start passes a car id and a jump flag, and initData asks the data layer for the
 * ids of cars still lacking details. It inflates a CarInfoHolder form into content for each car,
 * separated by spacers, and closes the screen if there are none. A picked date is written into
 * that form as year-month; tapping the model button stores the form's index in selected and opens
 * a brand screen. The receiver registered in onResume then writes the returned model and series
 * into that form. submit gathers every form into a CompleteCarReq and, on reply code 0, updates
 * the local car records and finishes.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.usedcarappraisal.SelectBrand;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.holder.CarInfoHolder;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CompleteCarReq;
import com.syratix.carzs.receiver.CarChoseReceiver;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.wheelview.MyDateTimePickerDlg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteCarActivity extends HttpActivity {

    public static final String FLAG_CARID = "flag_carid";
    public static final String FLAG_JUMP = "flag_jump";
    @Bind(R.id.content)
    public LinearLayout content;
    @Bind(R.id.complete)
    public Button complete;
    @Bind(R.id.jump)
    public TextView jump;
    /**
     * One form per car lacking details, in the data layer's id order; stays null when there are
     * none, which onDestroy checks.
     */
    CarInfoHolder[] holders;
    /**
     * Read from the intent; it only decides whether the skip view is visible.
     */
    boolean jumpFlag;
    /**
     * Index of the form whose model button was tapped last; the receiver writes into holders at
     * this index.
     */
    int selected;
    private CarChoseReceiver carChoseReceiver;

    /**
     * Records an analytics event, then launches with the car id and whether the skip option is
     * shown.
     */
    public static void start(Context parent, long carId, boolean jumpFlag) {
        MobclickAgent.onEvent(parent, "CarPerfect");
        Intent intent = new Intent();
        intent.setClass(parent, CompleteCarActivity.class);
        intent.putExtra(FLAG_CARID, carId);
        intent.putExtra(FLAG_JUMP, jumpFlag);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwz_editcarinfo);
        ButterKnife.bind(this);
        setTitle("车辆信息完善");
        initData();
    }

    private void initData() {
        jumpFlag = getIntent().getBooleanExtra(FLAG_JUMP, false);
        jump.setVisibility(jumpFlag ? View.VISIBLE : View.INVISIBLE);
        long carId = getIntent().getLongExtra(FLAG_CARID, 0);
        List<Long> ids = DataLayer.with().getCar().getCarsWithoutPerfect(carId);
        if (ids.size() > 0) {
            holders = new CarInfoHolder[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                holders[i] = new CarInfoHolder(View.inflate(this, R.layout.item_add_carinfo, null), 0);
                holders[i].bind(DataLayer.with().getCar().get(ids.get(i)));
                // The index is stored as each button's tag so the click handlers can tell which
                // form was tapped.
                holders[i].carTypeChose.setTag(i);
                holders[i].carBuyDateChose.setTag(i);
                content.addView(holders[i].root);
                // A 30-pixel empty view separates consecutive forms.
                content.addView(createSpace(30));
                holders[i].carBuyDateChose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        // The picker allows years 1900 through the current year.
                        MyDateTimePickerDlg.instance(false, false, false, 1900, Calendar.getInstance().get(Calendar.YEAR)).show(getSupportFragmentManager(), null);
                        // The callback is set through a static setter, so the last one set
                        // receives the result; index is captured so the date lands in the tapped
                        // form.
                        MyDateTimePickerDlg.setmCallBack(new MyDateTimePickerDlg.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                                // The text is the year, a dash and the month padded to two digits,
                                // so month 7 becomes year-07; day and time are dropped.
                                holders[index].carBuyDateChose.setText(String.format("%d-%02d", year, monthOfYear));
                            }

                            @Override
                            public void onDateTimeCancel() {
                            }
                        });
                    }
                });
                holders[i].carTypeChose.setOnClickListener(view -> {
                    selected = (int) view.getTag();
                    startActivity(new Intent(this, SelectBrand.class));
                });
            }
        } else {
            // With no incomplete cars there is nothing to fill in, so the screen closes and
            // holders stays null.
            finish();
        }
        carChoseReceiver = new CarChoseReceiver();
        // Writes the chosen model and series into the form at selected, both on its button text
        // and in the holder fields read by builderCompleteCarReq.
        carChoseReceiver.setListener((cheType, modelId, seriName, seriId) -> {
            holders[selected].carTypeChose.setText(cheType);
            holders[selected].setType_name(cheType);
            holders[selected].setType_id(modelId);
            holders[selected].setSeri_id(seriId);
            holders[selected].setSeri_name(seriName);
        });
    }

    /**
     * Builds one entry per form in holders order; a null or empty model name becomes an empty
     * string, while series, ids and text fields are copied as they are.
     */
    private CompleteCarReq builderCompleteCarReq() {
        CompleteCarReq completeCarReq = new CompleteCarReq();
        completeCarReq.setCompleteCarList(new ArrayList<>());
        CompleteCarReq.CompleteCarPojo[] completeCarPojo = new CompleteCarReq.CompleteCarPojo[holders.length];
        for (int i = 0; i < holders.length; i++) {
            completeCarPojo[i] = new CompleteCarReq.CompleteCarPojo();
            completeCarPojo[i].setCar_id(holders[i].getCarId());
            completeCarPojo[i].setType_name(TextUtils.isEmpty(holders[i].getType_name()) ? "" : holders[i].getType_name());
            completeCarPojo[i].setType_id(holders[i].getType_id());
            completeCarPojo[i].setSeri_name(holders[i].getSeri_name());
            completeCarPojo[i].setSeri_id(holders[i].getSeri_id());
            completeCarPojo[i].setName(holders[i].nameEditText.getText().toString());
            completeCarPojo[i].setBuy_date(holders[i].carBuyDateChose.getText().toString());
            completeCarPojo[i].setComment(holders[i].remarksEditText.getText().toString());
            completeCarReq.getCompleteCarList().add(completeCarPojo[i]);
        }
        return completeCarReq;
    }


    @OnClick(R.id.complete)
    public void submit() {
        if (holders.length > 0) {
            DialogHelper.showLoading(this, R.drawable.loading_c);
            final CompleteCarReq completeCarReq = builderCompleteCarReq();
            Request.Builder builder = DataLayer.with().getCar().requestCompleteCar(completeCarReq);
            OkHttpJsonUtil.getInstance().addRequest(builder, new OkHttpJsonUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json, int replyCode) {
                    DialogHelper.dismissLoading();
                    // Reply code 0: the local records get the same data that was sent, then the
                    // screen closes; any other code shows the server's message field if present.
                    if (0 == replyCode) {
                        DataLayer.with().getCar().updateCarsInfo(completeCarReq);
                        finish();
                    } else {
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.has("message")) {
                                ToastUtil.showToastSafe(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    // On network failure only the loading dialog is dismissed, and the forms keep
                    // their input.
                    DialogHelper.dismissLoading();
                }
            });
        }
    }


    @OnClick(R.id.jump)
    public void jump2Submit() {
        // Skipping closes the screen without sending anything.
        finish();
    }

    /**
     * The height is in raw pixels, not density-independent units, so the gap's on-screen size
     * varies with screen density.
     */
    private ImageView createSpace(int pxHeight) {
        ImageView space = createImageView(ViewGroup.LayoutParams.MATCH_PARENT, pxHeight);
        return space;
    }

    /*
    * 根据布局参数创建imageview
    * */
    private ImageView createImageView(int width, int height) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return imageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for broadcasts with the carsppraisal action, which deliver the chosen model and
        // series to the receiver's listener.
        registerReceiver(carChoseReceiver, new IntentFilter("carsppraisal"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (holders != null) unregisterReceiver(carChoseReceiver);
    }
}
