/*
 * Checks the upgrade path. The backend is told to report a version one above the app's, so the
 * home screen shows the upgrade dialog and settings shows a newer version. Confirming starts
 * DownloadServer, whose notifications open the installer after success and start the download
 * again after failure. Settings also toggles the autolbs preference. tapNotification finds a
 * notification by ticker and fires its PendingIntent.
 */
package com.syratix.carzs.activity.other;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.home.NewHomeActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.service.DownloadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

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
        // Version code plus one makes the backend report an update, for example 5 becomes 6.
        System.setProperty("backend.version", String.valueOf(SystemUtils.getAppVersionCode() + 1));
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.version");
    }

    /** Waits for the download notification with this ticker and taps it. */
    private static void tapNotification(Context context, String ticker) throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AtomicReference<PendingIntent> tap = new AtomicReference<>();
        // Every poll scans all notifications; if several match, the last one scanned wins.
        waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (ticker.equals(String.valueOf(n.tickerText))) {
                    tap.set(n.contentIntent);
                }
            }
            return tap.get() != null;
        });
        // Notifications are cleared before firing, so a later call only sees ones posted after
        // this.
        nm.cancelAll();
        tap.get().send();
        // Runs the work the PendingIntent started before the caller checks for it.
        TestSupport.idle();
    }

    @Test
    public void homeVersionCheckFeedsSettingsAndTheDownloadNotificationsAct() throws Exception {
        start(NewHomeActivity.class, null);
        // The home screen's version check opens the upgrade dialog asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("版本升级提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        PreferenceApp prefs = PreferenceApp.getInstance();
        ConfigActivity config = start(ConfigActivity.class, null);
        assertEquals("有新版本,请更新", text(config, R.id.tv_version));
        // Each tap flips autolbs, so two taps bring it back to false.
        click(config, R.id.toggleButton);
        assertTrue(prefs.booleanValue("autolbs"));
        click(config, R.id.toggleButton);
        assertFalse(prefs.booleanValue("autolbs"));

        click(config, R.id.checkUpdate);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_exit_dialog_sure).performClick();
        Intent download = shadowOf(BaseApplication.getApplication()).getNextStartedService();
        assertEquals(DownloadServer.class.getName(), download.getComponent().getClassName());
        // Creating the service and sending start id 1 runs the download.
        DownloadServer server = Robolectric.buildService(DownloadServer.class, download).create().startCommand(0, 1).get();
        tapNotification(config, "下载成功");
        // The file is saved as carzs.apk under the apkPath directory passed in the Intent.
        File apk = new File(download.getStringExtra("apkPath"), "carzs.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(BaseApplication.getApplication()).getNextStartedActivity();
        // The success notification opens the installer on a file URI with the package-archive MIME
        // type.
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a failed download's notification starts the download again
        server.onStartCommand(new Intent(download).putExtra("url", "http://nohost.invalid/carzs.apk"), 0, 2);
        tapNotification(config, "下载失败");
        Intent again = shadowOf(BaseApplication.getApplication()).getNextStartedService();
        assertEquals("http://nohost.invalid/carzs.apk", again.getStringExtra("url"));
        // The retry keeps the failed url and the original apkPath.
        assertEquals(download.getStringExtra("apkPath"), again.getStringExtra("apkPath"));
    }
}
