/*
 * Turns the form into a premium breakdown. onClick either opens the insurer picker for a result or
 * runs calc, which checks the insurer and price, converts the price, reads the seat and cover
 * choices and passes them to the static calculate. The six returned amounts fill the result rows
 * and the result card is shown. record then sends the input and the total, ignoring the reply. The
 * insurer stays empty until onActivityResult sets it, so calc refuses to run before a pick.
 */
package com.syratix.carzs.activity.cxjsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 车险计算器: estimates the yearly premium of a family car from its price, seats and the chosen
 * cover, with the insurer picked in SelctBaoXianGovActivty, and records the result through
 * calculator/record.
 */
public class CxCalcActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult, so that only the insurer picker's result is taken.
     */
    private static final int SELECT_BAOXIAN = 1001;

    /** 第三者责任险 cover in 万元, in the order of the radio buttons. */
    static final int[] THIRD_COVERS = {5, 10, 20, 50, 100};
    /** 第三者责任险 premiums for fewer than six seats, per cover. */
    static final int[] THIRD_SMALL = {673, 972, 1204, 1631, 2124};
    /** 第三者责任险 premiums for six to ten seats, per cover. */
    static final int[] THIRD_BIG = {624, 879, 1085, 1472, 1916};

    /**
     * From the "carid" extra, 0 when absent; only a positive id is added to the record request.
     */
    private long carid;
    private String baoxianGov;
    private TextView tv_baoxian_gov;
    private EditText et_price;
    private RadioGroup rg_seat;
    private RadioGroup rg_third;
    private CheckBox cb_daoqiang;
    private CheckBox cb_bujimianpei;
    private LinearLayout ll_result;
    private TextView tv_jiaoqiang, tv_chesun, tv_sanzhe, tv_daoqiang, tv_bujimianpei, tv_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxcalc);
        setTitle(getString(R.string.chexianjisuan));
        carid = getIntent().getLongExtra("carid", 0);
        initview();
    }

    private void initview() {
        tv_baoxian_gov = (TextView) findViewById(R.id.tv_baoxian_gov);
        findViewById(R.id.ll_baoxian_gov).setOnClickListener(this);
        et_price = (EditText) findViewById(R.id.et_price);
        rg_seat = (RadioGroup) findViewById(R.id.rg_seat);
        rg_third = (RadioGroup) findViewById(R.id.rg_third);
        cb_daoqiang = (CheckBox) findViewById(R.id.cb_daoqiang);
        cb_bujimianpei = (CheckBox) findViewById(R.id.cb_bujimianpei);
        ll_result = (LinearLayout) findViewById(R.id.ll_result);
        tv_jiaoqiang = (TextView) findViewById(R.id.tv_jiaoqiang);
        tv_chesun = (TextView) findViewById(R.id.tv_chesun);
        tv_sanzhe = (TextView) findViewById(R.id.tv_sanzhe);
        tv_daoqiang = (TextView) findViewById(R.id.tv_daoqiang);
        tv_bujimianpei = (TextView) findViewById(R.id.tv_bujimianpei);
        tv_total = (TextView) findViewById(R.id.tv_total);
        Button bt_calc = (Button) findViewById(R.id.bt_calc);
        bt_calc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_baoxian_gov:
                startActivityForResult(new Intent(this, SelctBaoXianGovActivty.class), SELECT_BAOXIAN);
                break;
            case R.id.bt_calc:
                calc();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelctBaoXianGovActivty answers with 1002 and the insurer name.
        if (requestCode == SELECT_BAOXIAN && resultCode == 1002 && data != null) {
            baoxianGov = data.getStringExtra("baoxian_gov");
            tv_baoxian_gov.setText(baoxianGov);
        }
    }

    private void calc() {
        String priceText = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(baoxianGov)) {
            ToastUtil.showToastSafe("请选择保险公司");
            return;
        }
        if (TextUtils.isEmpty(priceText)) {
            ToastUtil.showToastSafe("请输入裸车价格");
            return;
        }
        double price;
        try {
            // The field is in 万元: entering 15 gives a price of 150000 yuan.
            price = Double.parseDouble(priceText) * 10000;
        } catch (NumberFormatException e) {
            ToastUtil.showToastSafe("裸车价格有误");
            return;
        }
        // Any checked button other than rb_seat_big, or none, counts as fewer than six seats.
        boolean bigSeat = rg_seat.getCheckedRadioButtonId() == R.id.rb_seat_big;
        // The position of the checked button among rg_third's children, so the buttons must sit in
        // the same order as THIRD_COVERS and the premium tables.
        int thirdIndex = rg_third.indexOfChild(rg_third.findViewById(rg_third.getCheckedRadioButtonId()));
        int[] premium = calculate(price, bigSeat, thirdIndex, cb_daoqiang.isChecked(), cb_bujimianpei.isChecked());

        tv_jiaoqiang.setText(premium[0] + "元");
        tv_chesun.setText(premium[1] + "元");
        tv_sanzhe.setText(premium[2] + "元");
        tv_daoqiang.setText(premium[3] + "元");
        tv_bujimianpei.setText(premium[4] + "元");
        tv_total.setText(premium[5] + "元");
        ll_result.setVisibility(View.VISIBLE);
        // The display is updated before the record call, and the call's outcome does not change
        // what is shown.
        record(priceText, bigSeat, thirdIndex, premium[5]);
    }

    /**
     * Premiums in yuan of a family car: {交强险, 车辆损失险, 第三者责任险, 全车盗抢险, 不计免赔, 合计}.
     * 交强险 950 (under six seats) or 1100; 车损 459 or 550 + 1.088% of the price; 三者 from the
     * cover tables; 盗抢 120 + 0.49% or 140 + 0.44% of the price; 不计免赔 20% of 车损 + 三者.
     */
    static int[] calculate(double price, boolean bigSeat, int thirdIndex, boolean daoqiang, boolean bujimianpei) {
        // Example with price 150000, fewer than six seats, index 2 and both options: 950,
        // round(459 + 1632) = 2091, 1204, round(120 + 735) = 855, round((2091 + 1204) * 0.2) =
        // 659, total 5759.
        int jiaoqiang = bigSeat ? 1100 : 950;
        int chesun = (int) Math.round((bigSeat ? 550 : 459) + price * 0.01088);
        int sanzhe = (bigSeat ? THIRD_BIG : THIRD_SMALL)[thirdIndex];
        int theft = daoqiang ? (int) Math.round(bigSeat ? 140 + price * 0.0044 : 120 + price * 0.0049) : 0;
        // Uses the already rounded 车损 and 三者 amounts, so 不计免赔 is 20% of the figures the user sees.
        int noDeductible = bujimianpei ? (int) Math.round((chesun + sanzhe) * 0.2) : 0;
        int total = jiaoqiang + chesun + sanzhe + theft + noDeductible;
        return new int[]{jiaoqiang, chesun, sanzhe, theft, noDeductible, total};
    }

    /**
     * Sends the price as typed in 万元 rather than the converted yuan value, the seat flag as 1 or
     * 0, and the cover amount, e.g. 20 for index 2.
     */
    private void record(String price, boolean bigSeat, int thirdIndex, int total) {
        Map<String, Object> params = new HashMap<>();
        if (carid > 0) {
            params.put("carid", carid);
        }
        params.put("insurance", baoxianGov);
        params.put("price", price);
        params.put("seat", bigSeat ? 1 : 0);
        params.put("third", THIRD_COVERS[thirdIndex]);
        params.put("total", total);
        // Both callbacks are empty, so a failed record is neither shown nor retried.
        HttpManagerByJson.calculatorrecord(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int code) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
