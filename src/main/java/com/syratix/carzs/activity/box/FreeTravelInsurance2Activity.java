/*
 * Third and last step of the free travel insurance flow: it shows a summary of the created policy
 * from the extras passed by step two, and it offers the description page and a finish button.
 * Finishing hands control to BaseApplication.removeAll, the same registry each step joins through
 * addActivity in onCreate.
 */
package com.syratix.carzs.activity.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.fragement.base.HttpFragmentActivity;

// 出行保险第3步
public class FreeTravelInsurance2Activity extends HttpFragmentActivity implements View.OnClickListener{
    private ImageView iv_free_travl_insurance;
    private Button bt_free_receive;
    private TextView tv_insurance_name;
    private TextView tv_insurance_num;
    private TextView tv_insurance_date;
    private TextView tv_applicant_name;
    private TextView tv_card_num;
    private TextView tv_location_city;
    private TextView tv_mobilephone;
    private String name;
    private String carnum;
    private String city;
    private String phone;
    private String policyno;
    private String insuranceproduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freetravelinsurance2);
        BaseApplication.getInstance().addActivity(this);
        setTitle(getString(R.string.free_travel_insurance));
        // initview must run first, because initdata writes into the text views that initview looks
        // up; in the other order those fields would still be null.
        initview();
        initdata();
    }
    private void initdata() {
        // getExtras returns null without extras, so this screen depends on the intent built by
        // FreeTravelInsurance1Activity.
        name = getIntent().getExtras().getString("name");
        carnum = getIntent().getExtras().getString("carnum");
        city = getIntent().getExtras().getString("city");
        phone = getIntent().getExtras().getString("phone");
        policyno = getIntent().getExtras().getString("policyno");
        insuranceproduct = getIntent().getExtras().getString("insuranceproduct");
        tv_insurance_num.setText(policyno);
        tv_applicant_name.setText(name);
        tv_card_num.setText(carnum);
        tv_location_city.setText(city);
        tv_mobilephone.setText(phone);
        // The product text is the display label chosen in step one, not the product code sent to
        // the server.
        tv_insurance_name.setText("中国平安   " + insuranceproduct);
        // The validity period runs from Tool.getSystemDate to Tool.getNextYeay(1), both computed
        // when the screen opens rather than taken from the server reply.
        tv_insurance_date.setText(Tool.getSystemDate() + "至" + Tool.getNextYeay(1)); 
    }

    private void initview() {
    	bt_free_receive = (Button) findViewById(R.id.bt_free_receive);
        bt_free_receive.setText("完成");
        bt_free_receive.setOnClickListener(this);
        iv_free_travl_insurance = (ImageView) findViewById(R.id.iv_free_travl_insurance);
        iv_free_travl_insurance.setOnClickListener(this);
        int[] screenWidth = SystemUtils.getScreenResolutionValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_free_travl_insurance.getLayoutParams();
        // 高度设置为屏幕的0.4
        params.height = (screenWidth[0] / 5) * 2;
        iv_free_travl_insurance.setLayoutParams(params);
        tv_insurance_name = (TextView) findViewById(R.id.tv_insurance_name);
        tv_insurance_num = (TextView) findViewById(R.id.tv_insurance_num);
        tv_insurance_date = (TextView) findViewById(R.id.tv_insurance_date);
        tv_applicant_name = (TextView) findViewById(R.id.tv_applicant_name);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_location_city = (TextView) findViewById(R.id.tv_location_city);
        tv_mobilephone = (TextView) findViewById(R.id.tv_mobilephone);
    }
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.iv_free_travl_insurance:
            Intent intent = new Intent(BaseApplication.getContext(),
                    Html5Activity.class);
            intent.putExtra("apipath", "http://web.travelapp.example/insurance/insurance.html");
            intent.putExtra("titlename", "免费出行保险");
            startActivity(intent);
			break;
		case R.id.bt_free_receive:
			// Unlike the other steps, this button starts nothing new and hands off to the
			// application-wide activity list.
			BaseApplication.getInstance().removeAll();
			break;

		default:
			break;
		}
    }
}
