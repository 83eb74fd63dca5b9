/*
 * Second step of the free travel insurance flow: it takes the applicant details passed in from
 * step one, asks for a phone number, and requests a verification code for it. It then submits the
 * phone and code to create a policy and passes the returned policy number on to step three. The
 * phone field is filled by checkPhone or checkInput just before each request reads it. waitSecon
 * and timer are shared between the code-request callback and the countdown ticks. The code request
 * sends the full applicant data, while the create request sends only mobile and code.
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

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.fragement.base.HttpFragmentActivity;
import com.syratix.carzs.pojo.insurancecreate.InsuranceCreateReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

// 出行保险第2步
public class FreeTravelInsurance1Activity extends HttpFragmentActivity implements View.OnClickListener {
    private ImageView iv_free_travl_insurance;
    private EditText et_verification_code;
    private EditText et_phone;
    private Button bt_code;
    private Button bt_free_receive;
    /**
     * Trimmed code from the last checkInput call; it is sent as "code" in the create request.
     */
    private String verificationcode;
    /**
     * Raw, untrimmed text of the phone field, stored by checkPhone or checkInput and read by both
     * requests.
     */
    private String phone;
    private String name;
    private String carnum;
    private String birthday;
    private String city;
    private String sex;
    private String insurancetype;
    private String insuranceproduct;
    private String policyno;
    /**
     * Countdown value shown on bt_code after a code is sent; it starts at 60 and is reset to 60
     * when the countdown ends.
     */
    private int waitSecon = 60;
    /**
     * Created for each successful code request and cancelled by its own tick once waitSecon
     * reaches zero.
     */
    private Timer timer = null;
    private ImageView iv_codeicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freetravelinsurance1);
        BaseApplication.getInstance().addActivity(this);
        setTitle(getString(R.string.free_travel_insurance));
        initview();
        initdata();
    }

    private void initview() {
        iv_free_travl_insurance = (ImageView) findViewById(R.id.iv_free_travl_insurance);
        iv_free_travl_insurance.setOnClickListener(this);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        bt_code = (Button) findViewById(R.id.bt_code);
        bt_code.setOnClickListener(this);
        bt_free_receive = (Button) findViewById(R.id.bt_free_receive);
        bt_free_receive.setText("免费领取");
        bt_free_receive.setOnClickListener(this);
        iv_codeicon = (ImageView) findViewById(R.id.iv_codeicon);
        int[] screenWidth = SystemUtils.getScreenResolutionValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_free_travl_insurance.getLayoutParams();
        // 高度设置为屏幕的0.4
        params.height = (screenWidth[0] / 5) * 2;
        iv_free_travl_insurance.setLayoutParams(params);
    }

    private void initdata() {
        // getExtras returns null when the intent carries no extras, so this step must be started
        // with the Bundle built by FreeTravelInsuranceActivity.
        name = getIntent().getExtras().getString("name");
        carnum = getIntent().getExtras().getString("carnum");
        birthday = getIntent().getExtras().getString("birthday");
        city = getIntent().getExtras().getString("city");
        sex = getIntent().getExtras().getString("sex");
        insurancetype = getIntent().getExtras().getString("insurancetype");
        insuranceproduct = getIntent().getExtras().getString("insuranceproduct");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_free_travl_insurance:
                // Opens the insurance description page in Html5Activity, passing the page address
                // and its title as extras.
                Intent intent = new Intent(BaseApplication.getContext(),
                        Html5Activity.class);
                intent.putExtra("apipath", "http://web.travelapp.example/insurance/insurance.html");
                intent.putExtra("titlename", "免费出行保险");
                startActivity(intent);
                break;
            case R.id.bt_free_receive:
                // checkInput shows its own toast on failure, so nothing is sent and no loading
                // dialog appears.
                if (checkInput()) {
                    DialogHelper.showLoading(this, R.drawable.loading_c );
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("code", verificationcode);
                    // Only mobile and code go out here; the applicant data was already sent with
                    // the earlier code request.
                    HttpManagerByJson.insurancecreatepolicy(this, params, new OkHttpJsonUtil.HttpCallBack() {
                        @Override
                        public void onSuccss(String json, int replyCode) {
                            // A replyCode of 0 is the only success case; any other code is handled
                            // as a server-side rejection.
                            if (replyCode == 0) {
                                DialogHelper.dismissLoading();
                                // Fastjson maps the reply body onto InsuranceCreateReply so the
                                // policy number can be read from it.
                                InsuranceCreateReply ireply = JSON.parseObject(json, InsuranceCreateReply.class);
                                policyno = ireply.getPolicyNo();
                                // birthday, sex and insurancetype are not forwarded; step three
                                // only displays name, ID number, city, phone, policy number and
                                // product.
                                Intent intent = new Intent();
                                intent.setClass(FreeTravelInsurance1Activity.this, FreeTravelInsurance2Activity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("carnum", carnum);
                                intent.putExtra("city", city);
                                intent.putExtra("phone", phone);
                                intent.putExtra("policyno", policyno);
                                intent.putExtra("insuranceproduct", insuranceproduct);
                                startActivity(intent);
                            } else {
                                DialogHelper.dismissLoading();
                                try {
                                    // A rejection body is shown only if it is JSON with a
                                    // "message" key; a non-JSON body is just logged, and the user
                                    // sees nothing beyond the dialog closing.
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
                            // Transport-level failure: the error text goes straight to a toast and
                            // the loading dialog is closed.
                            ToastUtil.showToastSafe(error);
                            DialogHelper.dismissLoading();
                        }
                    });
                }
                break;
            case R.id.bt_code:
                if (checkPhone()) {
                    // The button stays disabled until the request fails or the countdown finishes,
                    // which blocks repeated code requests in the meantime.
                    bt_code.setEnabled(false);
                    bt_code.setText("");
                    iv_codeicon.setVisibility(View.VISIBLE);
                    // Called before loadingAnim is started on the icon that replaces the button
                    // text while the request runs.
                    initLoadingAnim();
                    iv_codeicon.startAnimation(loadingAnim);
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("gender", sex);
                    params.put("birth", birthday);
                    params.put("realname", name);
                    params.put("product", insurancetype);
                    // The ID number from step one is sent under the "idcard" key, and the product
                    // code goes under "product".
                    params.put("idcard", carnum);
                    params.put("city", city);
                    HttpManagerByJson.insurancesendmessage(this, params, new OkHttpJsonUtil.HttpCallBack() {
                        @Override
                        public void onSuccss(String json, int replyCode) {
                            if (replyCode == 0) {
                                iv_codeicon.clearAnimation();
                                iv_codeicon.setVisibility(View.GONE);
                                // Shows the starting count at once; the first tick only comes one
                                // second later.
                                bt_code.setText(waitSecon + "秒");
                                // A daemon timer firing every 1000 ms after a 1000 ms delay; each
                                // tick wraps its view updates in a Runnable passed to Tool.post.
                                timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Tool.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Trace: the ticks show 59 down to 0 over sixty
                                                // seconds, and the 61st tick sees 0, so the button
                                                // is enabled again about 61 seconds after a
                                                // successful send.
                                                if (waitSecon == 0) {
                                                    bt_code.setText(getString(R.string.getCode));
                                                    bt_code.setEnabled(true);
                                                    timer.cancel();
                                                    // Resetting to 60 makes the next successful request
                                                    // start its countdown from the full value again.
                                                    waitSecon = 60;
                                                } else {
                                                    waitSecon--;
                                                    bt_code.setText(waitSecon + "秒");
                                                }
                                            }
                                        });
                                    }
                                }, 1000, 1000);
                            } else {
                                // On a rejected request the button and icon are restored at once,
                                // so the user can retry without waiting.
                                bt_code.setText(getString(R.string.getCode));
                                bt_code.setEnabled(true);
                                iv_codeicon.clearAnimation();
                                iv_codeicon.setVisibility(View.GONE);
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
                            ToastUtil.showToastSafe(error);
                            bt_code.setText(getString(R.string.getCode));
                            bt_code.setEnabled(true);
                            iv_codeicon.clearAnimation();
                            iv_codeicon.setVisibility(View.GONE);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 检验输入的手机号
     */
    private boolean checkPhone() {
        boolean isPass = false;
        // Stores the text in the phone field as a side effect, because the code request reads
        // phone right after this check.
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastSafe("手机号码不能为空");
        } else if (Tool.isPhone(phone) == false) {
            ToastUtil.showToastSafe("手机号码不合法");
        } else
            isPass = true;
        return isPass;
    }

    /**
     * 检验输入的验证码和手机号
     */
    private boolean checkInput() {
        boolean isPass = false;
        // Re-reads the phone field, so a number edited after the code was sent is the one
        // submitted.
        phone = et_phone.getText().toString();
        verificationcode = et_verification_code.getText().toString().trim();
        // The code is checked before the phone, so with both fields empty only the missing-code
        // toast appears.
        if (TextUtils.isEmpty(verificationcode)) {
            ToastUtil.showToastSafe("验证码不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastSafe("手机号码不能为空");
        } else if (Tool.isPhone(phone) == false) {
            ToastUtil.showToastSafe("手机号码不合法");
        } else {
            isPass = true;
        }
        return isPass;
    }
}
