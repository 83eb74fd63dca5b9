/*
 * Registers a phone account in two steps: onClick requests an SMS code for a valid number and
 * starts a countdown that keeps the button disabled, then onRegister checks the form and submits
 * it. The countdown shares waitSecon and timer between the timer task and onDestroy. On success
 * the reply's uid and session are stored with the phone and encoded password, and the screen chain
 * is closed.
 */
package com.syratix.carzs.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.MD5Encoder;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.account.UserRegistReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends HttpActivity implements View.OnClickListener{
	
	private EditText phoneView = null;
	private EditText codeView = null;
	private EditText passwordView = null;
	private EditText aginPasswordView = null;
	
	private Button getCodeButton = null;
	private ImageView getCodingIcon = null;
	private Timer timer = null;
	private String alias;
	
	/**
	 * Seconds left before another code may be requested. It is reset to 60 when the countdown
	 * ends.
	 */
	private int waitSecon = 60;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle(getString(R.string.register));
		
		TextView procotol = (TextView)findViewById(R.id.register_protocol);
		procotol.setText(Html.fromHtml("<font color='#b2b2b2'>点击注册即代表您同意</font><font color='#03a2fc'>《软件许可与服务协议》</font>"));
		procotol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,Html5Activity.class);
        		intent.putExtra("apipath", "http://web.appvendor.example/about/index1.html");
        		intent.putExtra("titlename", "用户协议");
        		startActivity(intent);
			}
		});
		
		phoneView = (EditText)findViewById(R.id.phone);
		codeView = (EditText)findViewById(R.id.code);
		passwordView = (EditText)findViewById(R.id.password);
		aginPasswordView = (EditText)findViewById(R.id.passwordOk);
		
		getCodeButton = ((Button)findViewById(R.id.getCode));
		getCodingIcon = ((ImageView)findViewById(R.id.getCodingIcon));
		findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRegister();
			}
		});
		
		getCodeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getCodingIcon.clearAnimation();
		if(timer != null){
			timer.cancel();
		}
	}
	private final int KEY_GETCODE = 1001;
	private final int KEY_REGISTER = 1002;
	/**
	 * Wired only to the get-code button.
	 */
	@Override
	public void onClick(View v) {
		
		final String phone = phoneView.getText().toString();
		// A valid number is 11 digits starting with 1.
		if(phone.matches("1\\d{10}")){
			
			hideKeyboard();
			// The button stays disabled with a spinner while the request runs; both failure paths
			// restore it.
			getCodeButton.setEnabled(false);
			getCodeButton.setText("");
			getCodingIcon.setVisibility(View.VISIBLE);
			initLoadingAnim();
			getCodingIcon.startAnimation(loadingAnim);
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", phone);
			
			HttpManagerByJson.usersendMessage(this, params, new OkHttpJsonUtil.HttpCallBack() {
				@Override
				public void onSuccss(String json,int replyCode) {
					if(replyCode == 0){
						getCodingIcon.clearAnimation();
						getCodingIcon.setVisibility(View.GONE);
						getCodeButton.setText(waitSecon + "秒");
						// The timer thread is a daemon and the first tick comes one second after
						// "60" is shown. Each tick passes the button update through Tool.post
						// rather than touching views from the timer thread. After 60 ticks the
						// label reaches 0 and the next tick re-enables the button, about 61
						// seconds in all.
						timer = new Timer(true);
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								Tool.post(new Runnable() {
									@Override
									public void run() {
										if(waitSecon == 0){
											getCodeButton.setText(getString(R.string.getCode));
											getCodeButton.setEnabled(true);
											timer.cancel();
											waitSecon = 60;
										}else{
											waitSecon -= 1;
											getCodeButton.setText(waitSecon + "秒");
										}
									}
								});
							}
						};
						timer.schedule(task, 1000, 1000);
					}else{
						getCodeButton.setText(getString(R.string.getCode));
						getCodeButton.setEnabled(true);
						getCodingIcon.clearAnimation();
						getCodingIcon.setVisibility(View.GONE);
						try {
							JSONObject jsonObject = new JSONObject(json);
							if(jsonObject.has("message")){
								String message = jsonObject.getString("message");
								ToastUtil.showToastSafe(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onFailure(String msg) {
					Tool.showToastSafe(msg);
					getCodeButton.setText(getString(R.string.getCode));
					getCodeButton.setEnabled(true);
					getCodingIcon.clearAnimation();
					getCodingIcon.setVisibility(View.GONE);
				}
			});
	    	
		}else{
			Tool.showToastSafe("手机号不正确");
		}
	}
	private void onRegister(){
		
		// The alias is read from preferences on each attempt and sent with the form.
		alias = PreferenceApp.getInstance().stringValue("alias");
		hideKeyboard();
		final String phone = phoneView.getText().toString();
		if(!phone.matches("1\\d{10}")){
			Tool.showToastSafe("手机号不正确");
			return;
		}
		String code = codeView.getText().toString();
		// Checks run in order and stop at the first failure: the phone pattern, a code of exactly
		// 4 characters, a password of 6 to 20 characters, then a matching confirmation.
		if(code.length() != 4){
			Tool.showToastSafe("验证码不正确");
			return;
		}
		String pwd = passwordView.getText().toString();
		if(pwd.length() < 6 || pwd.length() > 20){
			Tool.showToastSafe("密码长度6~20");
			return;
		}
		String pwdAgin = aginPasswordView.getText().toString();
		if(!pwd.equals(pwdAgin)){
			Tool.showToastSafe("两次输入密码不一致");
			return;
		}
		
		DialogHelper.showLoading(this, R.drawable.loading_c);
		
		// Kept in fields so the callback can store the same phone and encoded password in the
		// account.
		copyPhone = phone;
		copyPassword = MD5Encoder.encode(pwd);
		
		final Map<String, Object> params = new HashMap<String, Object>();
		AccountEntity account = AccountEntity.entity();
		// An anonymous account sends its uid along with the registration.
		if(account.isAnonymous()){
			params.put("uid", account.getUser_id());
		}
		params.put("code", code);
		params.put("mobile", phone);
		params.put("password", copyPassword);
		params.put("alias", alias);

		// Device info is merged last, so any of its keys that match a form key replace the form
		// value.
		params.putAll(BaseApplication.getApplication().getDeviceInfo());
		
		HttpManagerByJson.userregist(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json,int replyCode) {
				DialogHelper.dismissLoading();
				if(replyCode == 0){
					Tool.showToastSafe("注册成功");
					UserRegistReply urReply = JSON.parseObject(json, UserRegistReply.class);
					AccountEntity account = AccountEntity.entity();
					account.setPhoneAccount(
							urReply.getUid(),urReply.getSession(), copyPhone, copyPassword, null, null);
					BaseActivity.finishNext();
				}else{
					try {
						JSONObject jsonObject = new JSONObject(json);
						if(jsonObject.has("message")){
							String message = jsonObject.getString("message");
							ToastUtil.showToastSafe(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String msg) {
				DialogHelper.dismissLoading();
				Tool.showToastSafe(msg);
			}
		});
	}
	private void hideKeyboard() {
		Tool.closeSoftKeyboard(this,phoneView,codeView,passwordView,aginPasswordView);
	}
	
	
	
	/**
	 * Set in onRegister before the request and read only by its success callback.
	 */
	private String copyPhone;
	private String copyPassword;
	

}
