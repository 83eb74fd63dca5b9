/*
 * Lets the user set a new password after a reset code has been obtained. The code and mobile
 * number arrive as intent extras. The button handler validates the two password fields, encodes
 * the password with MD5Encoder and posts code, mobile and password through
 * HttpManagerByJson.userresetPwd. A zero result closes the loading dialog, updates the stored
 * password for phone accounts and finishes the screen; otherwise the server's message, if present,
 * is shown.
 */
package com.syratix.carzs.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.MD5Encoder;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends HttpActivity implements View.OnClickListener{
	
	/**
	 * Each key is used twice: as the intent extra name read in onCreate and as the request
	 * parameter name in onClick, so changing one value changes both.
	 */
	public final static String RESETCODE = "code";
	public final static String RESETMOBILE = "mobile";
	
	private String code = null;
	private String mobile = null;
	private EditText passwordView;
	private EditText passwordOkView;
	/**
	 * Holds the encoded password so the asynchronous success callback can store the same value in
	 * AccountEntity.
	 */
	private String copyPwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		setTitle(getString(R.string.resetPassword));
		code = getIntent().getStringExtra(RESETCODE);
		mobile = getIntent().getStringExtra(RESETMOBILE);
		passwordView = (EditText)findViewById(R.id.newPassword);
		passwordOkView = (EditText)findViewById(R.id.newPasswordOk);
		findViewById(R.id.user_reset).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String pwd = passwordView.getText().toString();
		// Lengths 6 through 20 pass; a 5- or 21-character entry stops here before the loading
		// dialog appears.
		if(pwd.length() < 6 || pwd.length() > 20)
		{
			Tool.showToastSafe("验证码长度6~20");
			return ;
		}
		String pwdOk = passwordOkView.getText().toString();
		if(! pwd.equals(pwdOk))
		{
			Tool.showToastSafe("两次输入密码不一致");
			return ;
		}
		DialogHelper.showLoading(this,R.drawable.loading_c);
		copyPwd = MD5Encoder.encode(pwd);
		Map<String,Object> params = new HashMap<String, Object>();
		params.put(RESETCODE, code);
		params.put(RESETMOBILE, mobile);
		params.put("password", copyPwd);
		HttpManagerByJson.userresetPwd(this, params, new OkHttpJsonUtil.HttpCallBack() {
			
			@Override
			public void onSuccss(String json, int code) {
				// Here code is the callback's result code, which shadows the reset-code field; 0
				// means success.
				if(code == 0)
				{	
					DialogHelper.dismissLoading();
					Tool.showToastSafe("密码修改成功");
					if(AccountEntity.entity().isPhone())
						AccountEntity.entity().setPassword(copyPwd);
					finish();
				}else{
					DialogHelper.dismissLoading();
					try {
						JSONObject jsonObject = new JSONObject(json);
						if(jsonObject.has("message"))
							ToastUtil.showToastSafe(jsonObject.getString("message"));
					} catch (JSONException e) {
						// A reply that is not valid JSON only prints the stack trace, so no
						// message is shown; the dialog was already dismissed above.
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String errmsg) {
				DialogHelper.dismissLoading();
				ToastUtil.showToastSafe(errmsg);			
			}
		});	
	
	}
	
	
}
