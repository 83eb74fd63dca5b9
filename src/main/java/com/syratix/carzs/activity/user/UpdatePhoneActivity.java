/*
 * Binds or changes the account's phone number in two steps. The get-code button validates the
 * number and requests an SMS code via usersendMessage; the submit button validates the number and
 * a four-character code and calls usermodifyMobile. While the code request is pending the button
 * is disabled with a spinning icon; after success a one-second Timer counts waitSecon down on the
 * button. optType only chooses the title and whether the skip link shows. A successful change
 * stores the number in AccountEntity, calls synchronous(true) and finishes.
 */
package com.syratix.carzs.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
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

/**
 * 绑定、修改手机界面
 *
 */
public class UpdatePhoneActivity extends HttpActivity implements View.OnClickListener {
    private EditText phoneView = null;
    private EditText codeView = null;
    private Button getCodeButton = null;//获取验证码按钮
    private ImageView getCodingIcon = null;//获取验证码图标
    private Timer timer = null;
    private final int KEY_GETCODE = 1001;//获取验证码，发送网络请求完成
    private final int KEY_UPDATE = KEY_GETCODE + 1;//修改网络
    public final static int BINDPHONE = 1;
    public final static int EDITPHONE = 2;
    public final static String OPTTYPE = "opt_phone";
    /**
     * Shared by the countdown ticks and the button label; it goes back to 60 when a countdown
     * ends, so the next request starts a full minute again.
     */
    private int waitSecon = 60;//重发验证码时间限制，秒
    private int optType;
    /**
     * Keeps the submitted number so the success callback stores what was sent, not what the field
     * holds when the reply arrives.
     */
    private String copyPhone;
    private TextView jump;

    /**
     * Launch helper; pass BINDPHONE or EDITPHONE as type, which onCreate reads back under OPTTYPE.
     */
    public static void start(Activity parent, int type) {
        Intent intent = new Intent();
        intent.setClass(parent, UpdatePhoneActivity.class);
        intent.putExtra(OPTTYPE, type);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to EDITPHONE; any value other than 1 or 2 leaves the title and
        // skip link as the layout defines them.
        optType = getIntent().getIntExtra(OPTTYPE, EDITPHONE);//1绑定，2编辑
        setContentView(R.layout.activity_update_phone);
        phoneView = (EditText) this.findViewById(R.id.phone);
        codeView = (EditText) this.findViewById(R.id.code);
        getCodeButton = (Button) this.findViewById(R.id.getCode);
        getCodingIcon = (ImageView) this.findViewById(R.id.getCoding);
        getCodeButton.setOnClickListener(this);
        this.findViewById(R.id.user_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdatePhoneActivity.this.onUpdate();
            }
        });
        jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (EDITPHONE == optType) {
            setTitle(getString(R.string.updatePhone));
            jump.setVisibility(View.INVISIBLE);
        } else if (BINDPHONE == optType) {
            setTitle(getString(R.string.bindPhone));
            jump.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the icon animation and the countdown so no tick keeps updating views after the
        // activity is gone; timer stays null if no code request ever succeeded.
        getCodingIcon.clearAnimation();
        if (timer != null)
            timer.cancel();
    }

    private void hideKeyboard() {
        Tool.closeSoftKeyboard(this, phoneView, codeView);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        String phone = phoneView.getText().toString();
        // Accepts exactly 11 digits starting with 1, e.g. 13800000000 passes while 12345 or a
        // 12-digit entry is rejected.
        if (!phone.matches("1\\d{10}")) {
            Tool.showToastSafe("手机号不正确");
            return;
        }

        if (phone.equals(AccountEntity.entity().getMobile())) {
            Tool.showToastSafe("手机号没变动");
            return;
        }

        // Disabling the button blocks a second request, and so a second timer, until the failure
        // path or the end of the countdown re-enables it.
        getCodeButton.setEnabled(false);
        getCodeButton.setText("");
        getCodingIcon.setVisibility(View.VISIBLE);
        initLoadingAnim();
        getCodingIcon.startAnimation(loadingAnim);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        HttpManagerByJson.usersendMessage(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int code) {
                if (code == 0) {
                    getCodingIcon.clearAnimation();
                    getCodingIcon.setVisibility(View.GONE);
                    getCodeButton.setText(waitSecon + "秒");
                    //启动倒计时
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Each tick's view and counter changes run inside the Runnable handed
                            // to Tool.post rather than directly in the timer task.
                            Tool.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitSecon == 0) {
                                        getCodeButton.setText(getString(R.string.getCode));
                                        getCodeButton.setEnabled(true);
                                        timer.cancel();
                                        waitSecon = 60;
                                    } else {
                                        waitSecon--;
                                        getCodeButton.setText(waitSecon + "秒");
                                    }
                                }
                            });
                        }
                    }, 1000, 1000);
                } else {
                    // A non-zero code goes through onFailure, so the server message is shown and
                    // the button and icon are restored exactly as on a transport failure.
                    onFailure(JSON.parseObject(json).getString("message"));
                }
            }

            @Override
            public void onFailure(String errmsg) {
                ToastUtil.showToastSafe(errmsg);
                getCodeButton.setText(getString(R.string.getCode));
                getCodeButton.setEnabled(true);
                getCodingIcon.clearAnimation();
                getCodingIcon.setVisibility(View.GONE);
            }
        });

    }

    public void onUpdate() {
        hideKeyboard();
        String phone = phoneView.getText().toString();
        if (!phone.matches("1\\d{10}")) {
            Tool.showToastSafe("手机号不正确");
            return;
        }
        String code = codeView.getText().toString();
        // Only the length is checked here; any four characters pass.
        if (code.length() != 4) {
            Tool.showToastSafe("验证码不正确");
            return;
        }
        if (phone.equals(AccountEntity.entity().getMobile())) {
            Tool.showToastSafe("手机号没变动");
            return;
        }
        DialogHelper.showLoading(this, R.drawable.loading_c);
        copyPhone = phone;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", AccountEntity.entity().getUser_id());
        params.put("mobile", phone);
        params.put("code", code);
        HttpManagerByJson.usermodifyMobile(this, params, new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String json, int code) {
                DialogHelper.dismissLoading();
                if (code == 0) {
                    ToastUtil.showToastSafe("修改手机号码成功！");
                    AccountEntity entity = AccountEntity.entity();
                    entity.setMobile(copyPhone);
                    entity.synchronous(true);
                    finish();
                } else {
                    // A rejected update only shows the message; the loading dialog is already
                    // dismissed for both outcomes and the screen stays open.
                    ToastUtil.showToastSafe(JSON.parseObject(json).getString("message"));
                }
            }

            @Override
            public void onFailure(String errmsg) {
                ToastUtil.showToastSafe(errmsg);
                DialogHelper.dismissLoading();
            }
        });
    }
}
