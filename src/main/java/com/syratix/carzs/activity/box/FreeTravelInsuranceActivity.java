/*
 * First step of the free travel insurance flow: it collects the applicant's name, ID number,
 * birthday, city, gender and insurance product. checkInput validates the name, ID number and
 * birthday, and the gender and product picks are turned into server codes through parallel arrays.
 * All values then go as extras to FreeTravelInsurance1Activity. The city defaults to the current
 * location and can be replaced through LocationActivity, whose result comes back in
 * onActivityResult.
 */
package com.syratix.carzs.activity.box;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.fragement.base.HttpFragmentActivity;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.view.SelectView;
import com.syratix.carzs.view.wheelview.MyDateTimePickerDlg;

// 出行保险第1步
public class FreeTravelInsuranceActivity extends HttpFragmentActivity implements View.OnClickListener {
    private ImageView iv_free_travl_insurance;//头部显示图片
    private ImageView frame_tips;//提示信息
    private EditText et_carnum;//请输入证件号码
    private EditText et_name;//请输入姓名
    private Button bt_free_receive;//提交按钮
    private SelectView sv_location_city;//选择所在城市
    private SelectView sv_birthday;//选择出生年月日
    private SelectView sv_sex;//选择性别
    private SelectView sv_insurance_products;//选择保险产品
    private String city;
    private String birthday;
    private String carnum;
    private String name;
    private String sex;
    private String insurancetype;
    /**
     * GenderText and GenderValue are indexed together by sv_sex.getIndex(), so the two arrays must
     * keep the same length and order.
     */
    private final String[] GenderText = {"男", "女"};
    private final String[] GenderValue = {"M", "F"};
    /**
     * Parallel to ProductValue: index 1 shows the second label and sends "WYCX" as insurancetype.
     */
    private final String[] ProductText = {"驾驶员意外险", "公共交通意外险", "少儿公共交通意外险"};
    private final String[] ProductValue = {"JSWY", "WYCX", "SEWYCX"};
    /**
     * Request code for the city picker; onActivityResult matches it.
     */
    private static final int SELECT_CITY = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freetravelinsurance);
        BaseApplication.getInstance().addActivity(this);
        setTitle(getString(R.string.free_travel_insurance));
        initdata();
    }

    private void initdata() {
        frame_tips = (ImageView) findViewById(R.id.frame_tips);
        frame_tips.setOnClickListener(this);
        et_carnum = (EditText) findViewById(R.id.et_carnum);
        et_name = (EditText) findViewById(R.id.et_name);
        sv_location_city = (SelectView) findViewById(R.id.sv_location_city);
        // With no current location the picker keeps its layout default; checkInput never checks
        // the city, so whatever text is shown is forwarded.
        AreaPojo city = AccountEntity.entity().getCurrentLocation();
        if (city != null)
            sv_location_city.setText(city.getCity());
        sv_location_city.setOnClickListener(this);
        sv_birthday = (SelectView) findViewById(R.id.sv_birthday);
        sv_birthday.setTextColor(getResources().getColor(R.color.text_trans1));
        // This placeholder must match the literal tested in checkInput, or an unset birthday would
        // pass validation.
        sv_birthday.setText("请选择你的出生日期");
        sv_birthday.setOnClickListener(this);
        sv_sex = (SelectView) findViewById(R.id.sv_sex);
        sv_sex.setItems(0, GenderText);
        sv_insurance_products = (SelectView) findViewById(R.id.sv_insurance_products);
        sv_insurance_products.setItems(0, ProductText);
        iv_free_travl_insurance = (ImageView) findViewById(R.id.iv_free_travl_insurance);
        iv_free_travl_insurance.setOnClickListener(this);
        bt_free_receive = (Button) findViewById(R.id.bt_free_receive);
        bt_free_receive.setText("下一步");
        bt_free_receive.setOnClickListener(this);

        int[] screenWidth = SystemUtils.getScreenResolutionValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_free_travl_insurance.getLayoutParams();
        // 高度设置为屏幕的0.4
        params.height = (screenWidth[0] / 5) * 2;
        iv_free_travl_insurance.setLayoutParams(params);
    }

    /**
     * 输入信息检验
     */
    private boolean checkInput() {
        boolean isCanJion = false;
        name = et_name.getText().toString().trim();
        carnum = et_carnum.getText().toString().trim();
        // The birthday is read back from the displayed text, so it is either the placeholder or a
        // date written by the picker callback.
        birthday = sv_birthday.getViewText();
        if (TextUtils.isEmpty(name))
            Toast.makeText(BaseApplication.getContext(), "被保人姓名不能为空", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(carnum))
            Toast.makeText(BaseApplication.getContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(birthday) || "请选择你的出生日期".equals(birthday))
            Toast.makeText(BaseApplication.getContext(), "出生时间不能为空", Toast.LENGTH_SHORT).show();
        else {
            isCanJion = true;
        }
        return isCanJion;
    }


    @Override
    public void onClick(View v) {
        // One Intent is created per click and only used by the branches that start an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Falls through, so the tips image and the header image open the same description
            // page.
            case R.id.frame_tips:
            case R.id.iv_free_travl_insurance:
                intent.setClass(BaseApplication.getContext(), Html5Activity.class);
                intent.putExtra("apipath", "http://web.travelapp.example/insurance/insurance.html");
                intent.putExtra("titlename", "免费出行保险");
                startActivity(intent);
                break;
            case R.id.sv_location_city:
                intent.setClass(BaseApplication.getContext(), LocationActivity.class);
                startActivityForResult(intent, SELECT_CITY);
                break;
            case R.id.sv_birthday:
                MyDateTimePickerDlg.instance(true, false, false, 1900, 2020).show(getSupportFragmentManager(), null);
                // The callback is set through a static setter after show, so the last listener set
                // is the one that receives the picked date.
                MyDateTimePickerDlg.setmCallBack(new MyDateTimePickerDlg.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(int selectedYear, int selectedMonth, int selectedDay, int hour, int minute) {
                        // Zero-pads month and day: year 1990, month 3, day 5 becomes "1990-03-05".
                        String mSelectTime = String.format("%d-%02d-%02d", selectedYear, selectedMonth,
                                selectedDay);
                        // Switching to the normal text colour and replacing the placeholder is
                        // what lets checkInput accept the birthday.
                        sv_birthday.setTextColor(getResources().getColor(R.color.text_color_1));
                        sv_birthday.setText(mSelectTime);
                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                });
                break;

            case R.id.bt_free_receive:
                if (checkInput()) {
                    city = sv_location_city.getViewText();
                    // getIndex selects the server code for the shown choice: the second gender
                    // entry sends "F".
                    sex = GenderValue[sv_sex.getIndex()];
                    insurancetype = ProductValue[sv_insurance_products.getIndex()];
                    intent.setClass(this, FreeTravelInsurance1Activity.class);
                    if (!TextUtils.isEmpty(name))
                        intent.putExtra("name", name);
                    intent.putExtra("carnum", carnum);
                    intent.putExtra("birthday", birthday);
                    intent.putExtra("city", city);
                    intent.putExtra("sex", sex);
                    intent.putExtra("insurancetype", insurancetype);
                    // The display label travels alongside the insurancetype code, because step
                    // three shows the label while step two sends the code.
                    intent.putExtra("insuranceproduct", sv_insurance_products.getViewText());
                    startActivity(intent);
                }
        }


    }

    /**
     * 使用城市选择的返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_CITY:
                // Only result code 1002 is taken as a selection; other results leave the shown
                // city unchanged.
                if (resultCode == 1002) {
                    // LocationActivity returns the chosen area as a Serializable AreaPojo under
                    // the "name" extra.
                    AreaPojo areapojo = (AreaPojo) data.getSerializableExtra("name");
                    // This local variable shadows the city field; the field is only set from the
                    // picker text when the next button is pressed.
                    String city = areapojo.getCity();
                    sv_location_city.setText(city);
                }
                break;

        }

    }

}
