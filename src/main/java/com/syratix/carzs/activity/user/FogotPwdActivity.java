/*
 * Password-recovery first step: it asks the server to send a verification code to a phone number
 * and then checks the typed code. Tapping the get-code button validates the number, shows a
 * spinning icon and calls usersendMessage; a zero reply starts a 60-second countdown on the
 * button. Tapping user_fogot validates the number and a 4-character code, then calls
 * uservalidateMobileMsgCode. On a zero reply it opens ResetPwdActivity with both values and closes
 * itself.
 */
package com.syratix.carzs.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FogotPwdActivity extends HttpActivity implements android.view.View.OnClickListener{
    private EditText phoneView = null;
    private EditText codeView = null;
    private Button getCodeButton = null;
    private ImageView getCodingIcon = null;
    /**
     * Countdown timer created per successful code request; it is cancelled when the count ends and
     * in onDestroy.
     */
    private Timer timer = null;
    /**
     * Seconds left before another code may be requested; it is reset to 60 when the countdown
     * finishes.
     */
    private int waitSecon = 60;
    /**
     * Code and mobile captured at submit time, so the response callback forwards what was
     * validated even if the fields change meanwhile.
     */
    private String copyCode = null;
    private String copyMobile = null;
    private final int KEY_GETCODE = 1001;
    private final int KEY_VALIDATE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fogot_pwd);
        setTitle(getString(R.string.fogetPassword));

        phoneView = (EditText) findViewById(R.id.phone);
        codeView = (EditText) findViewById(R.id.code);
        getCodeButton = (Button) findViewById(R.id.getCode);
        getCodingIcon = (ImageView) findViewById(R.id.getCoding);

        // This activity's own onClick handles only the get-code button; the submit button gets its
        // own listener below.
        getCodeButton.setOnClickListener(this);

        findViewById(R.id.user_fogot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                onFogot();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner and the timer so no tick touches the button after the screen is gone.
        getCodingIcon.clearAnimation();
        if(timer != null) {
            timer.cancel();
        }
    }

    private void hideKeyboard() {
        Tool.closeSoftKeyboard(this, phoneView, codeView);
    }

    /**
     * Requests a verification code. The button stays disabled from here until the countdown ends
     * or the request fails.
     */
    @Override
    public void onClick(View v) {
        hideKeyboard();

        String phone = phoneView.getText().toString();
        // Accepts exactly 11 digits starting with 1, e.g. 13800000000 passes, while 23800000000 or
        // a 10-digit number is rejected with a toast.
        if(!phone.matches("1\\d{10}")) {
            Tool.showToastSafe("手机号不正确");
            return;
        }

        // The label is cleared so only the spinning icon shows while the request is pending.
        getCodeButton.setEnabled(false);
        getCodeButton.setText("");
        getCodingIcon.setVisibility(View.VISIBLE);
        initLoadingAnim();
        getCodingIcon.startAnimation(loadingAnim);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        HttpManagerByJson.usersendMessage(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // A reply code of 0 means the code was sent; any other value is treated as a
                // server-side refusal.
                if(replyCode==0){
                    getCodingIcon.clearAnimation();
                    getCodingIcon.setVisibility(View.GONE);

                    getCodeButton.setText(waitSecon + "秒");

                    // The daemon timer first ticks after 1 s and then every second. The button
                    // shows 60秒, then 59秒 … 0秒, and on the 61st tick it restores the label,
                    // re-enables the button, cancels itself and resets waitSecon to 60.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The tick runs on the Timer's own thread, so the view update is
                            // handed to Tool.post rather than done here.
                            Tool.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitSecon == 0) {
                                        getCodeButton.setText(getString(R.string.getCode));
                                        getCodeButton.setEnabled(true);
                                        timer.cancel();
                                        waitSecon = 60;
                                    } else {
                                        --waitSecon;
                                        getCodeButton.setText(waitSecon + "秒");
                                    }
                                }
                            });
                        }
                    }, 1000L, 1000L);
                }else{
                    // Refused request: restore the button and hide the spinner, then show the
                    // server's message when the reply JSON has one.
                    getCodeButton.setText(getString(R.string.getCode));
                    getCodeButton.setEnabled(true);
                    getCodingIcon.clearAnimation();
                    getCodingIcon.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject=new JSONObject(json);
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
                // Network-level failure gets the same restore as a refusal, but the toast shows
                // the callback's error text.
                ToastUtil.showToastSafe(error);
                getCodeButton.setText(getString(R.string.getCode));
                getCodeButton.setEnabled(true);
                getCodingIcon.clearAnimation();
                getCodingIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Validates the phone and code, then asks the server to confirm the code for that number.
     */
    private void onFogot() {

        hideKeyboard();

        String phone = phoneView.getText().toString();
        if(!phone.matches("1\\d{10}")) {
            Tool.showToastSafe("手机号不正确");
            return;
        }
        String code = codeView.getText().toString();
        // The code must be exactly 4 characters; only its length is checked, not its content.
        if(code.length() != 4) {
            Tool.showToastSafe("验证码不正确");
            return;
        }
        copyCode = code;
        copyMobile = phone;

        DialogHelper.showLoading(this, R.drawable.loading_c);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        params.put("code", code);
        HttpManagerByJson.uservalidateMobileMsgCode(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // The code is valid, so the reset screen receives both values as "code" and
                // "mobile" extras. Finishing removes this step from the back stack.
                if(replyCode==0){
                    DialogHelper.dismissLoading();

                    Intent intent = new Intent(FogotPwdActivity.this, ResetPwdActivity.class);
                    intent.putExtra("code", copyCode);
                    intent.putExtra("mobile", copyMobile);
                    startActivity(intent);
                    finish();
                }else{
                    // The loading dialog is dismissed on every outcome before any message is
                    // shown.
                    DialogHelper.dismissLoading();
                    try {
                        JSONObject jsonObject=new JSONObject(json);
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
                Tool.showToastSafe(error);
            }
        });
    }
}
