/*
 * Lets the user pick one vehicle-errand service from a fixed grid, then submit a description and
 * phone number for it. A grid tap goes through myclick, which records the chosen label in firm.
 * The submit button only opens a centred popup once firm is set. The popup's own submit button
 * stores the typed text in describe and mobile and validates it with isReg. Only when validation
 * passes does loaddata send all three values. The screen closes after the server accepts them.
 */
package com.syratix.carzs.activity.daiban;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.DaiBanAdapter;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.PopupUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiBanActivity extends HttpActivity implements DaiBanAdapter.OnMyClickListener {

    @Bind(R.id.gv_daiban)
    GridView gvDaiban;
    @Bind(R.id.tv_helpsell)
    TextView tvHelpsell;

    /**
     * Fixed order of service entries; myclick looks entries up by grid position, so this order is
     * what each position maps to.
     */
    List<DaiBan> list = new ArrayList<>();
    DaiBanAdapter gridoialadapter;
    /**
     * 选中的服务
     */
    String firm;
    /**
     * 描述信息
     */
    String describe;
    /**
     * 手机号
     */
    String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daiban);
        // Binding has to follow setContentView and precede initview, which uses gvDaiban and
        // tvHelpsell.
        ButterKnife.bind(this);
        setTitle("车务代办");
        initview();
    }

    private void initview() {
        list.add(new DaiBan(getString(R.string.daibane_linpai), false));
        list.add(new DaiBan(getString(R.string.car_shangpai), false));
        list.add(new DaiBan(getString(R.string.guohu), false));
        list.add(new DaiBan(getString(R.string.zhuanjitidang), false));
        list.add(new DaiBan(getString(R.string.jiazhaohuanzheng), false));
        list.add(new DaiBan(getString(R.string.pachepaigoumai), false));
        list.add(new DaiBan(getString(R.string.faikuandaijiao), false));
        list.add(new DaiBan(getString(R.string.daibanweituoshu), false));
        list.add(new DaiBan(getString(R.string.woyaomaiche), false));
        list.add(new DaiBan(getString(R.string.cheliangnianjian), false));
        list.add(new DaiBan(getString(R.string.qita), false));
        gridoialadapter = new DaiBanAdapter(this);
        gridoialadapter.setOnMyClickListener(this);
        gridoialadapter.setList(list);
        gvDaiban.setAdapter(gridoialadapter);


        tvHelpsell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Tool.isEmpty(firm)) {
                    Tool.showToastSafe("请选择您需要的服务");
                } else {
                    PopupUtil.showInCenter(DaiBanActivity.this, R.layout.pop_daiban, new PopupUtil.ShowListener() {

                        @Override
                        public void onShow(View view, final PopupWindow popupWindow) {
                            final EditText et_describe = (EditText) view.findViewById(R.id.et_describe);//描述
                            TextView tv_firm = (TextView) view.findViewById(R.id.tv_firm);//服务
                            final EditText et_moblie = (EditText) view.findViewById(R.id.et_moblie);//手机
                            TextView tv_helpsell = (TextView) view.findViewById(R.id.tv_helpsell);
                            // The popup shows the service that was chosen at the moment it opened.
                            tv_firm.setText(firm);
                            tv_helpsell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Copied into fields because loaddata reads describe and
                                    // mobile from them rather than taking them as arguments.
                                    describe = et_describe.getText().toString().trim();
                                    mobile = et_moblie.getText().toString().trim();

                                    // isReg returns true when validation fails, so the request is
                                    // sent only when it returns false.
                                    if (!isReg(describe, mobile)) {
                                        loaddata(popupWindow);
                                    }

                                }
                            });


                        }
                    });
                }


            }
        });


    }

    /**
     * Sends firm, mobile and describe as request parameters. Code 0 dismisses the popup and closes
     * the screen. Any other code, or a network failure, leaves the popup open so the user can edit
     * and resend; a toast appears with the server message or failure text when there is one.
     */
    private void loaddata(final PopupWindow popupWindow) {

        Map<String, Object> params = new HashMap<>();
        params.put("firm", firm);
        params.put("mobile", mobile);
        params.put("describe", describe);

        HttpManagerByJson.treasureagencyservice(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String rs, int code) {
                if (code == 0) {
                    ToastUtil.showToastSafe("车务代办提交成功!");
                    popupWindow.dismiss();
                    finish();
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
            }
        });


    }


    /**
     * Checks in a fixed order and stops at the first problem, showing its toast and returning
     * true. The order is: empty description, empty phone, length other than 11, then Tool.isPhone.
     * For example, a ten-digit number fails on length and never reaches isPhone.
     */
    private boolean isReg(String describe, String moblie) {
        boolean isreg = false;
        if (Tool.isEmpty(describe)) {
            ToastUtil.showToastSafe("描述信息不能为空");
            isreg = true;
        } else if (Tool.isEmpty(moblie)) {
            ToastUtil.showToastSafe("手机不能为空");
            isreg = true;
        } else if (11 != moblie.length()) {
            ToastUtil.showToastSafe("手机号长度有误");
            isreg = true;
        } else if (!Tool.isPhone(moblie)) {
            ToastUtil.showToastSafe("手机号码不合法");
            isreg = true;
        }
        return isreg;
    }

    /**
     * Clears every entry's flag before setting the tapped one, so at most one entry is selected.
     * It also records that entry's label in firm for the popup and the request.
     */
    @Override
    public void myclick(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(false);
        }
        DaiBan daiban = list.get(position);
        firm = daiban.getFirm();
        daiban.setClick(true);
        gridoialadapter.notifyDataSetChanged();
    }
}
