/*
 * Settings screen with a toggle for automatic location, a toggle for push messages and a version
 * check. The location toggle is restored from and saved to the "autolbs" preference. The push
 * toggle calls JPush stopPush when switched on and resumePush when switched off. The version label
 * and the check-update button compare a server version code stored in preferences with the
 * installed version code. A newer server version opens UpdateCustomDialog with the stored
 * description and download URL.
 */
package com.syratix.carzs.activity.other;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.view.UpdateCustomDialog;
import com.syratix.carzs.view.togglebutton.ToggleButton;

/**
 * 设置功能
 */
public class ConfigActivity extends HttpActivity implements
		View.OnClickListener, ToggleButton.OnToggleChanged {
	private TextView tv_version;
	private ToggleButton toggleButton ;
	private int serverversionCode;
	private String updateApkUrl; // 服务器apk路徑
	private String desc; // 版本更新提示描述
	private UpdateCustomDialog upDateCustomDialog;
	private ToggleButton toggleButton_tuisong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		setTitle(getString(R.string.config));
		tv_version = (TextView) findViewById(R.id.tv_version);
		String versionName = SystemUtils.getAppVersionName();
		tv_version .setText("当前版本V"+versionName);
		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		toggleButton.setOnToggleChanged(this);
		
		toggleButton_tuisong = (ToggleButton) findViewById(R.id.toggleButton_tuisong);
		toggleButton_tuisong.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				// Switching this toggle on stops JPush delivery and switching it off resumes it.
				if (on) {
					JPushInterface.stopPush(ConfigActivity.this.getApplicationContext());
				}else {
					JPushInterface.resumePush(ConfigActivity.this.getApplicationContext());
				}
				
			}
		});
		if (PreferenceApp.getInstance().booleanValue("autolbs")) {
			toggleButton .toggleOn();
		}else {
			toggleButton.toggleOff();
		}
		findViewById(R.id.checkUpdate).setOnClickListener(this);
		// These values are only read here from preferences and are not fetched from a server by
		// this screen.
		desc = PreferenceApp.getInstance().stringValue("desc");
		updateApkUrl = PreferenceApp.getInstance().stringValue("updateApkUrl");
		serverversionCode = PreferenceApp.getInstance().intValue("serverversionCode");
		// The label reads as the plain current version unless the stored server code is strictly
		// greater than the installed one.
		if (serverversionCode<=SystemUtils.getAppVersionCode()) {
			tv_version .setText("当前版本V"+versionName);
		}else if (serverversionCode > SystemUtils.getAppVersionCode()) {
			tv_version .setText("有新版本,请更新");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkUpdate:
			getUpdateData();
			break;

		default:
			break;
		}
	}
	/**
	 * Three outcomes: server code greater shows the upgrade dialog, equal shows an "up to date"
	 * toast, and lower does nothing.
	 */
	private void getUpdateData() {    //检测版本更新
		 try {
			if (serverversionCode > SystemUtils.getAppVersionCode()) { // 本地版本比服务器版本小
					String apkPath = Environment.getExternalStorageDirectory()
							.getPath() + "/carzs/apk";
					String apkName = "";
					if (!TextUtils.isEmpty(updateApkUrl)) {
						// The file name is the URL text after the last slash, with ".apk" appended
						// when absent. For example, ".../dl/carzs_3" gives "carzs_3.apk" and
						// ".../app.apk" stays "app.apk". An empty URL leaves the name empty.
						apkName = updateApkUrl.substring(updateApkUrl
								.lastIndexOf("/") + 1);
					}
					if (!TextUtils.isEmpty(apkName)) {
						if (!apkName.contains(".apk")) {
							apkName = apkName + ".apk";
						}
					}
					// The APK is saved under carzs/apk on external storage.
					upDateCustomDialog = new UpdateCustomDialog(this,apkPath,updateApkUrl,apkName,true);
					upDateCustomDialog.showDilog("版本升级提示", desc,false);
			}else if (serverversionCode == SystemUtils.getAppVersionCode()) {
				Toast.makeText(this, "当前是最新版本", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onToggle(boolean on) {
		if (on) {
			PreferenceApp.getInstance().setBooleanValue("autolbs", true);   //是否开启定位服务
		}else {
			PreferenceApp.getInstance().setBooleanValue("autolbs", false);
		}
	}

}
