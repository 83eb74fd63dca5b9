/*
 * Shows an oil card recharge screen: it loads the oil prices and card products for the user's
 * current province, lets the user pick a charge type tab and one of three face values, and
 * forwards the chosen product and entered card details to OilCardDetailActivity. initview wires
 * views and state, then loadNetWork fills oilCardList and the first tab's filtered list. Tab
 * clicks in onClick refilter oilCardList by chargetype into oilCardcpccList or oilCardcoList,
 * clearing the other. Radio-button listeners set goods_id and the sale value from the active list.
 * A background check toggles a prompt that opens CompleteCarActivity.
 */
package com.syratix.carzs.activity.oilcard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.cwz.CompleteCarActivity;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.adapter.GridOialAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.oilcard.OilCardReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OilCardActivity extends HttpActivity implements View.OnClickListener {

    private TextView tv_city;

    private TextView tv_recharge;

    private LinearLayout ll1;

    /**
     * Sent as the "province" request parameter in loadNetWork and shown in tv_city; read from
     * AccountEntity in initview.
     */
    private String currentProvice;

    private String currentCity;

    private TextView tv_oilcard_desc;

    private EditText et_oilcard_no;//加油卡号

    private EditText et_cardholdername;//持卡人姓名

    private EditText et_mobilephone;//电话

    private TextView tv_salevalue;//售卖金额

    private TextView tv_cpcc;

    private TextView tv_co;

    private LinearLayout ll_cpcc;

    private LinearLayout ll_co;

    private GridOialAdapter adapter;

    private GridView gv_oial;

    /**
     * Holds the reply's four price strings in the order B0, B90, B93, B97; its size sets the
     * grid's column count.
     */
    private List<String> oilprice;

    /**
     * Page opened in Html5Activity when tv_oilcard_desc is tapped.
     */
    private String SERVICEAGREEMENT = "http://web.example/about/index2.html";

    private View ll_ceng;

    /**
     * Filled from SystemUtils.getScreenResolutionValue; only index 0 is read, as the width handed
     * to GridOialAdapter.
     */
    private int[] screenWidth;

    /**
     * views1 and views2 are the tab indicators: exactly one is visible, views1 for chargetype 1
     * and views2 for chargetype 2.
     */
    private View views1;

    private View views2;

    /**
     * Every product from the last successful reply, unfiltered; each tab switch refilters it by
     * chargetype.
     */
    private List<OilCardReply.OilCard> oilCardList;

    /**
     * radioButton1 to radioButton3 show the first tab's three face values, radioButton4 to
     * radioButton6 the second tab's; onClick shows one trio and hides the other.
     */
    private RadioButton radioButton1;

    private RadioButton radioButton2;

    private RadioButton radioButton3;

    private RadioButton radioButton4;

    private RadioButton radioButton5;

    private RadioButton radioButton6;

    /**
     * Products of the active tab. Each tab click clears both lists and refills only the matching
     * one, so the inactive tab's list is empty afterwards; the radio listeners rely on that
     * emptiness in their guards.
     */
    private List<OilCardReply.OilCard> oilCardcpccList;

    private List<OilCardReply.OilCard> oilCardcoList;

    /**
     * Id of the selected product, passed as "goods_id" to OilCardDetailActivity. It is 0 until a
     * product is assigned and keeps its last value when the active tab has no products.
     */
    private long goods_id;

    /**
     * Active tab: 1 for the first tab, 2 for the second. Products are matched against it by
     * getChargeType, and setFaceValue uses it to pick which radio trio to label.
     */
    private int chargetype;

    /**
     * Visible only while DataLayer reports the car info as not complete; tapping it opens
     * CompleteCarActivity.
     */
    private TextView toFinishCarInfo;

    /**
     * Shows the selected product's discount rate, hidden when it has none.
     */
    private TextView preferentialReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_card);
        setTitle(getString(R.string.oialcardrecharge));
        // initview must run before loadNetWork: the request reads currentProvice, and the reply
        // handler appends to oilprice, reads screenWidth and adds to oilCardcpccList, all of which
        // initview sets up.
        initview();
        loadNetWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so coming back from CompleteCarActivity hides the prompt once
        // the car info is complete.
        updateToFinishCarInfo();
    }

    private void updateToFinishCarInfo() {
        // The DataLayer lookup runs on a plain worker thread; only the visibility change is posted
        // back with runOnUiThread, since views may be touched only on the UI thread.
        new Thread(() -> {

            boolean perfect = DataLayer.with().getCar().isCarsInfoPerfect(true);
            runOnUiThread(() -> toFinishCarInfo.setVisibility(perfect ? View.GONE : View.VISIBLE));
        }).start();
    }

    private void loadNetWork() {
        DialogHelper.showLoading(this, R.drawable.loading_c);
        Map<String, Object> params = new HashMap<>();
        // currentProvice comes from AccountEntity in initview; it is sent as is, even if null.
        params.put("province", currentProvice);
        HttpManagerByJson.oilcard(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                // Reply code 0 means the body parses as OilCardReply; any other code is treated as
                // an error body that may carry a "message" field.
                if (replyCode == 0) {
                    OilCardReply oReply = JSON.parseObject(json, OilCardReply.class);
                    // Appends rather than replaces, so the grid shows four prices only because
                    // loadNetWork is called once, from onCreate.
                    oilprice.add(oReply.getB0());
                    oilprice.add(oReply.getB90());
                    oilprice.add(oReply.getB93());
                    oilprice.add(oReply.getB97());
                    ll1.setVisibility(View.VISIBLE);
                    adapter = new GridOialAdapter(oilprice, OilCardActivity.this, screenWidth[0], 0, currentCity);
                    // A transparent selector removes the grid's default press highlight;
                    // setNumColumns puts all prices in one row, four columns.
                    gv_oial.setSelector(new ColorDrawable(0));
                    gv_oial.setNumColumns(oilprice.size());
                    gv_oial.setAdapter(adapter);
                    oilCardList = oReply.getOilCardList();
                    // Keeps only products whose charge type equals the current chargetype (1 right
                    // after initview), which fills the first tab's list.
                    for (int i = 0; i < oilCardList.size(); i++) {
                        OilCardReply.OilCard oilcard = oilCardList.get(i);
                        if (oilcard.getChargeType() == chargetype) {
                            oilCardcpccList.add(oilcard);
                        }
                    }
                    setFaceValue(oilCardcpccList);
                    // The first matching product becomes the default selection, matching the
                    // highlight that setFirstCpccSelct would give radioButton1.
                    if (oilCardcpccList.size() > 0) {
                        goods_id = oilCardcpccList.get(0).getId();
                        updateDiscountRate(oilCardcpccList.get(0).getDiscount_rate());
                    }

                } else {
                    // The error body is read with org.json; if it is not valid JSON the exception
                    // is only printed and the user sees nothing.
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
                ll1.setVisibility(View.GONE);
                tv_recharge.setEnabled(false);
                tv_salevalue.setText("¥100");
                ToastUtil.showToastSafe(error);
            }
        });
    }

    /**
     * 验证输入的信息
     */
    private boolean checkInput() {
        // Checks fields in order, card number, holder name, phone, then phone format via
        // Tool.isPhone, and stops at the first failure, showing one toast for it. Returns true
        // only when all four pass.
        boolean tag = false;
        if (et_oilcard_no.getText().toString().trim() == null ||
                et_oilcard_no.getText().toString().trim().equals("")) {
            ToastUtil.showToastSafe("加油卡号不能为空");
        } else {
            if (et_cardholdername.getText().toString().trim() == null ||
                    et_cardholdername.getText().toString().trim().equals("")) {
                ToastUtil.showToastSafe("持卡人姓名不能为空");
            } else {
                if (et_mobilephone.getText().toString().trim() == null ||
                        et_mobilephone.getText().toString().trim().equals("")) {
                    ToastUtil.showToastSafe("电话不能为空");
                } else {
                    // A non-empty phone still fails here if Tool.isPhone rejects it, with a
                    // separate toast.
                    if (Tool.isPhone(et_mobilephone.getText().toString().trim())) {
                        tag = true;
                    } else {
                        ToastUtil.showToastSafe("手机号码不合法");
                    }
                }
            }
        }
        return tag;
    }

    /**
     * A null or empty rate hides the reminder instead of showing an empty label.
     */
    private void updateDiscountRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            preferentialReminder.setVisibility(View.GONE);
        } else {
            preferentialReminder.setVisibility(View.VISIBLE);
            // For example a rate of "9.5" displays as "特享9.5折".
            preferentialReminder.setText("特享" + rate + "折");
        }
    }

    /**
     * Fills the current tab's face-value labels from the worth of up to the first three products,
     * with the decimal point removed by Tool.removeDecimalPoint. The sale value is set to the first
     * product's price. An empty list leaves the screen unchanged.
     */
    private void setFaceValue(List<OilCardReply.OilCard> oilCardList) {
        if (oilCardList.size() > 0) {
            String oil100 = oilCardList.get(0).getWorth();
            String oil100real = Tool.removeDecimalPoint(oil100);
            (chargetype == 2 ? radioButton4 : radioButton1).setText("¥" + oil100real);
            if (oilCardList.size() > 1) {
                String oil500 = oilCardList.get(1).getWorth();
                String oil500real = Tool.removeDecimalPoint(oil500);
                (chargetype == 2 ? radioButton5 : radioButton2).setText("¥" + oil500real);
            }
            if (oilCardList.size() > 2) {
                String oil1000 = oilCardList.get(2).getWorth();
                String oil1000real = Tool.removeDecimalPoint(oil1000);
                (chargetype == 2 ? radioButton6 : radioButton3).setText("¥" + oil1000real);
            }
            // The sale value is written here without a "¥" prefix, while the radio listeners write
            // it with one.
            String oil100price = oilCardList.get(0).getPrice();
            tv_salevalue.setText(oil100price);
        }
    }

    /**
     * Sets up every view and the lists used later; it also sets chargetype to 1 so the first tab
     * is active before any data arrives.
     */
    private void initview() {
        tv_oilcard_desc = (TextView) findViewById(R.id.tv_oilcard_desc);
        tv_oilcard_desc.setOnClickListener(this);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_recharge.setOnClickListener(this);
        et_oilcard_no = (EditText) findViewById(R.id.et_oilcard_no);
        et_cardholdername = (EditText) findViewById(R.id.et_cardholdername);
        et_mobilephone = (EditText) findViewById(R.id.et_mobilephone);
        tv_salevalue = (TextView) findViewById(R.id.tv_salevalue);

        toFinishCarInfo = (TextView) findViewById(R.id.toFinishCarInfo);
        toFinishCarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OilCardActivity.this, "AddCar");
                CompleteCarActivity.start(OilCardActivity.this, 0L, false);
            }
        });

        preferentialReminder = (TextView) findViewById(R.id.preferentialReminder);
        preferentialReminder.setVisibility(View.GONE);

        // Both lists start empty so the radio guards and size checks work before the first reply.
        oilCardcpccList = new ArrayList<>();
        oilCardcoList = new ArrayList<>();
        chargetype = 1;
        tv_salevalue = (TextView) findViewById(R.id.tv_salevalue);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        // radioButton1 to radioButton3 restyle on every check, but they update price, goods_id and
        // discount only when the first tab's list is non-empty, the second tab's list is empty,
        // and the first list has more than two products.
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setFirstCpccSelct();
                    if (oilCardcpccList.size() > 0 && oilCardcoList.size() == 0) {
                        // With fewer than three products, for example two, tapping any of these
                        // buttons changes only the highlight and leaves goods_id on the previous
                        // product.
                        if (oilCardcpccList.size() > 2) {
                            String oil100price = oilCardcpccList.get(0).getPrice();
                            tv_salevalue.setText("¥" + oil100price);
                            goods_id = oilCardcpccList.get(0).getId();
                            updateDiscountRate(oilCardcpccList.get(0).getDiscount_rate());
                        }
                    }

                }
            }
        });
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setSecondCpccSelect();
                    if (oilCardcpccList.size() > 0 && oilCardcoList.size() == 0) {
                        if (oilCardcpccList.size() > 2) {
                            String oil500price = oilCardcpccList.get(1).getPrice();
                            tv_salevalue.setText("¥" + oil500price);
                            goods_id = oilCardcpccList.get(1).getId();
                            updateDiscountRate(oilCardcpccList.get(1).getDiscount_rate());

                        }

                    }
                }
            }
        });
        radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setThirdCpccSelect();
                    if (oilCardcpccList.size() > 0 && oilCardcoList.size() == 0) {
                        if (oilCardcpccList.size() > 2) {
                            String oil1000price = oilCardcpccList.get(2).getPrice();
                            tv_salevalue.setText("¥" + oil1000price);
                            goods_id = oilCardcpccList.get(2).getId();
                            updateDiscountRate(oilCardcpccList.get(2).getDiscount_rate());
                        }
                    }
                }
            }
        });
        radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
        radioButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // radioButton4 to radioButton6 update price, goods_id and discount only when the first
            // tab's list is empty and the second tab's list holds exactly three products;
            // otherwise only the highlight moves.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setFirstCoSelct();
                    if (oilCardcpccList.size() == 0 && oilCardcoList.size() == 3) {
                        String oil100price = oilCardcoList.get(0).getPrice();
                        tv_salevalue.setText("¥" + oil100price);
                        goods_id = oilCardcoList.get(0).getId();
                        updateDiscountRate(oilCardcoList.get(0).getDiscount_rate());
                    }
                }
            }
        });
        radioButton5 = (RadioButton) findViewById(R.id.radioButton5);
        radioButton5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setSecondCoSelect();
                    if (oilCardcpccList.size() == 0 && oilCardcoList.size() == 3) {
                        String oil200price = oilCardcoList.get(1).getPrice();
                        tv_salevalue.setText("¥" + oil200price);
                        goods_id = oilCardcoList.get(1).getId();
                        updateDiscountRate(oilCardcoList.get(1).getDiscount_rate());
                    }

                }
            }
        });
        radioButton6 = (RadioButton) findViewById(R.id.radioButton6);
        radioButton6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setThirdCoSelect();
                    if (oilCardcpccList.size() == 0 && oilCardcoList.size() == 3) {
                        String oil1000price = oilCardcoList.get(2).getPrice();
                        tv_salevalue.setText("¥" + oil1000price);
                        goods_id = oilCardcoList.get(2).getId();
                        updateDiscountRate(oilCardcoList.get(2).getDiscount_rate());
                    }

                }
            }
        });
        // Starts empty so a tab click before the reply arrives filters nothing and leaves the face
        // values unchanged.
        oilCardList = new ArrayList<>();
        tv_cpcc = (TextView) findViewById(R.id.tv_cpcc);
        tv_co = (TextView) findViewById(R.id.tv_co);
        views1 = (View) findViewById(R.id.views1);
        views2 = (View) findViewById(R.id.views2);
        views1.setVisibility(View.VISIBLE);
        views2.setVisibility(View.GONE);
        ll_cpcc = (LinearLayout) findViewById(R.id.ll_cpcc);
        ll_cpcc.setOnClickListener(this);
        ll_co = (LinearLayout) findViewById(R.id.ll_co);
        ll_co.setOnClickListener(this);
        screenWidth = SystemUtils.getScreenResolutionValue();
        oilprice = new ArrayList<>();
        ll_ceng = findViewById(R.id.ll_ceng);
        ll_ceng.setVisibility(View.GONE);
        tv_city = (TextView) findViewById(R.id.tv_city);
        // Province and city are read once here; the city is only passed to GridOialAdapter.
        currentProvice = AccountEntity.entity().getCurrentProvince();
        currentCity = AccountEntity.entity().getCurrentCity();
        tv_city.setText(currentProvice);
        gv_oial = (GridView) findViewById(R.id.gv_oial);
    }

    /**
     * Handles the two tab headers, the recharge button and the agreement link.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cpcc:
                radioButton1.setVisibility(View.VISIBLE);
                radioButton2.setVisibility(View.VISIBLE);
                radioButton3.setVisibility(View.VISIBLE);
                radioButton4.setVisibility(View.GONE);
                radioButton5.setVisibility(View.GONE);
                radioButton6.setVisibility(View.GONE);
                // Both lists are cleared before refilling, so switching tabs never mixes products
                // of the two charge types.
                oilCardcpccList.clear();
                oilCardcoList.clear();
                views1.setVisibility(View.VISIBLE);
                views2.setVisibility(View.GONE);
                tv_cpcc.setTextColor(getResources().getColor(R.color.tv_cpcc));
                tv_co.setTextColor(getResources().getColor(R.color.tv_co));
                // chargetype must be set before setFaceValue runs, because setFaceValue picks the
                // radio trio to label from it.
                chargetype = 1;
                if (oilCardList.size() > 0) {
                    for (int i = 0; i < oilCardList.size(); i++) {
                        OilCardReply.OilCard oilcard = oilCardList.get(i);
                        if (oilcard.getChargeType() == chargetype) {
                            oilCardcpccList.add(oilcard);
                        }
                    }
                }
                // If the tab has no products, its labels, sale value, goods_id and discount stay
                // as they were.
                if (oilCardcpccList.size() > 0) {
                    setFaceValue(oilCardcpccList);
                    setDefultValue(oilCardcpccList);
                    goods_id = oilCardcpccList.get(0).getId();
                    updateDiscountRate(oilCardcpccList.get(0).getDiscount_rate());
                }

                // The highlight always returns to the first button, matching the first product
                // chosen above as the default.
                setFirstCpccSelct();
                break;
            case R.id.ll_co:
                radioButton1.setVisibility(View.GONE);
                radioButton2.setVisibility(View.GONE);
                radioButton3.setVisibility(View.GONE);
                radioButton4.setVisibility(View.VISIBLE);
                radioButton5.setVisibility(View.VISIBLE);
                radioButton6.setVisibility(View.VISIBLE);
                oilCardcpccList.clear();
                oilCardcoList.clear();
                views1.setVisibility(View.GONE);
                views2.setVisibility(View.VISIBLE);
                tv_cpcc.setTextColor(getResources().getColor(R.color.tv_co));
                tv_co.setTextColor(getResources().getColor(R.color.tv_cpcc));
                // Same steps as the first tab, with the trio, colors and lists swapped and
                // chargetype set to 2.
                chargetype = 2;
                if (oilCardList.size() > 0) {
                    for (int i = 0; i < oilCardList.size(); i++) {
                        OilCardReply.OilCard oilcard = oilCardList.get(i);
                        if (oilcard.getChargeType() == chargetype) {
                            oilCardcoList.add(oilcard);
                        }
                    }
                }
                if (oilCardcoList.size() > 0) {
                    setFaceValue(oilCardcoList);
                    setDefultValue(oilCardcoList);
                    goods_id = oilCardcoList.get(0).getId();
                    updateDiscountRate(oilCardcoList.get(0).getDiscount_rate());
                }

                setFirstCoSelct();
                break;
            case R.id.tv_recharge:
                setMarkActivity();
                // Nothing is sent unless checkInput passes; the keyboard is closed before the next
                // screen starts.
                if (checkInput()) {
                    Tool.closeSoftKeyboard(this, et_mobilephone);
                    Intent intent = new Intent(this, OilCardDetailActivity.class);
                    // goods_id comes from the last tab switch, reply or guarded radio tap, not
                    // from the button currently shown as selected.
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("mobile", et_mobilephone.getText().toString().trim());
                    intent.putExtra("name", et_cardholdername.getText().toString().trim());
                    intent.putExtra("game_userid", et_oilcard_no.getText().toString().trim());
                    // The price is sent as the displayed text, so it has a "¥" prefix after a
                    // radio tap but is the bare price after a reply or tab switch.
                    intent.putExtra("price", tv_salevalue.getText().toString().trim());
                    intent.putExtra("chargetype", chargetype);
                    intent.putExtra("ischuandi", true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_oilcard_desc:
                // Opens SERVICEAGREEMENT in Html5Activity with a fixed title.
                Intent intent = new Intent(this, Html5Activity.class);
                intent.putExtra("apipath", SERVICEAGREEMENT);
                intent.putExtra("titlename", "车助手油卡充值服务协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first product's price as is; callers call it only after checking the list is
     * non-empty, because get(0) fails on an empty list.
     */
    private void setDefultValue(List<OilCardReply.OilCard> oilCardList) {
        String oil100price = oilCardList.get(0).getPrice();
        tv_salevalue.setText(oil100price);
    }

    /**
     * Each of these six helpers marks one button of a trio with the red background and selected
     * text color and sets the other two to gray and unselected.
     */
    private void setFirstCpccSelct() {
        radioButton1.setBackgroundResource(R.drawable.bg_oilprice_red);
        radioButton1.setTextColor(getResources().getColor(R.color.selectfacevalue));
        radioButton2.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton2.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton3.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton3.setBackgroundResource(R.drawable.bg_oilprice_gray);
    }

    /**
     * Same styling for the second tab's trio, with radioButton4 selected.
     */
    private void setFirstCoSelct() {
        radioButton4.setBackgroundResource(R.drawable.bg_oilprice_red);
        radioButton4.setTextColor(getResources().getColor(R.color.selectfacevalue));
        radioButton5.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton5.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton6.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton6.setBackgroundResource(R.drawable.bg_oilprice_gray);
    }


    /**
     * Moves the first tab's highlight to radioButton2.
     */
    private void setSecondCpccSelect() {
        radioButton1.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton1.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton2.setTextColor(getResources().getColor(R.color.selectfacevalue));
        radioButton2.setBackgroundResource(R.drawable.bg_oilprice_red);
        radioButton3.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton3.setBackgroundResource(R.drawable.bg_oilprice_gray);
    }

    private void setSecondCoSelect() {
        radioButton4.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton4.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton5.setTextColor(getResources().getColor(R.color.selectfacevalue));
        radioButton5.setBackgroundResource(R.drawable.bg_oilprice_red);
        radioButton6.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton6.setBackgroundResource(R.drawable.bg_oilprice_gray);
    }

    /**
     * Moves the first tab's highlight to radioButton3.
     */
    private void setThirdCpccSelect() {
        radioButton1.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton1.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton2.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton2.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton3.setTextColor(getResources().getColor(R.color.selectfacevalue));
        radioButton3.setBackgroundResource(R.drawable.bg_oilprice_red);

    }

    private void setThirdCoSelect() {
        radioButton4.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton4.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton5.setTextColor(getResources().getColor(R.color.noselectfacevalue));
        radioButton5.setBackgroundResource(R.drawable.bg_oilprice_gray);
        radioButton6.setTextColor(getResources().getColor(R.color.selectfacevalue));
        radioButton6.setBackgroundResource(R.drawable.bg_oilprice_red);
    }

}
