/*
 * Changes the signed-in user's password. The button handler checks that an old password was
 * entered and that the new one is 6 to 20 characters and matches its confirmation. It then sends
 * the user id with both passwords encoded by MD5Encoder through usermodifyPwd. A zero result
 * stores the new password for normal accounts and finishes; any other result or a transport
 * failure dismisses the loading dialog and shows the message.
 */
package com.syratix.carzs.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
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

/**
 * 账号密码修改
 */
public class UpdatePwdActivity extends HttpActivity implements View.OnClickListener{
	private EditText oldPwdView;
	private EditText newPwdView;
	private EditText newPwdViewOk;
	/**
	 * Encoded new password, kept so the success callback stores exactly the value that was sent.
	 */
	private String copyPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		setTitle(getString(R.string.updatePassword));
		oldPwdView = (EditText)findViewById(R.id.oldPassword);
		newPwdView = (EditText)findViewById(R.id.newPassword);
		newPwdViewOk = (EditText)findViewById(R.id.newPasswordOk);
		findViewById(R.id.user_update).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Tool.closeSoftKeyboard(this, oldPwdView,newPwdView,newPwdViewOk);
		String oldPwd = oldPwdView.getText().toString();
		// Only emptiness is checked for the old password; any other value is sent after encoding.
		if(oldPwd.length() == 0)
		{
			Tool.showToastSafe("请输入旧密码");
			return ;
		}
		String newPwd = newPwdView.getText().toString();
		if(newPwd.length() < 6 || newPwd.length() > 20)
		{
			Tool.showToastSafe("密码长度为6~20");
			return ;
		}
		String newPwdOk = newPwdViewOk.getText().toString();
		if(! newPwd.equals(newPwdOk))
		{
			Tool.showToastSafe("两次密码输入不一致");
			return ;
		}
		copyPwd = MD5Encoder.encode(newPwd);
		DialogHelper.showLoading(this,R.drawable.loading_c);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", AccountEntity.entity().getUser_id());
		params.put("oldPwd", MD5Encoder.encode(oldPwd));
		params.put("newPwd", copyPwd);
		HttpManagerByJson.usermodifyPwd(this, params, new OkHttpJsonUtil.HttpCallBack() {

			@Override
			public void onSuccss(String json, int code) {
				if(code == 0){
					DialogHelper.dismissLoading();
					AccountEntity entity = AccountEntity.entity();
					if(entity.isNormal())
						entity.setPassword(copyPwd);
					Tool.showToastSafe("密码已修改");
					finish();
				}else{
					// Non-zero codes reuse onFailure, so dismissing the dialog and showing the
					// server message share one path.
					onFailure(JSON.parseObject(json).getString("message"));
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
