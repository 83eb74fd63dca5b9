package com.syratix.carzs.activity.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.service.DownloadServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void togglesAndVersionUpdateDownload() {
        PreferenceApp prefs = PreferenceApp.getInstance();
        prefs.setIntValue("serverversionCode", SystemUtils.getAppVersionCode() + 1);
        prefs.setStringValue("updateApkUrl", "http://mb.app-backend.example/czsapp/img/carzs.apk");
        prefs.setStringValue("desc", "修复问题");
        ConfigActivity config = start(ConfigActivity.class, null);
        assertEquals("有新版本,请更新", text(config, R.id.tv_version));
        click(config, R.id.toggleButton);
        assertTrue(prefs.booleanValue("autolbs"));
        click(config, R.id.toggleButton);
        assertFalse(prefs.booleanValue("autolbs"));

        click(config, R.id.checkUpdate);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_dialog_sure).performClick();
        Intent download = shadowOf(BaseApplication.getApplication()).getNextStartedService();
        assertEquals(DownloadServer.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadServer.class, download).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) config.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if ("下载成功".equals(String.valueOf(n.tickerText))) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(new File(download.getStringExtra("apkPath"), "carzs.apk").length() > 0);
    }
}
