/*
 * Each start intent carries apkPath and url; onStartCommand remembers the path and hands both to a
 * new UpdateUtils. A receiver registered for the service's lifetime handles the two notification
 * actions, and its retry path starts this same service again, so the new download also goes
 * through onStartCommand.
 */
package com.syratix.carzs.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

/**
 * Downloads the new apk that the update dialog asks for, with progress in the notification bar.
 * A tap on the finished notification installs the file; on the failed one it downloads again.
 */
public class DownloadServer extends Service {

    private String apkPath;

    private final BroadcastReceiver tapped = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.xvsheng.qdd.download.successed".equals(intent.getAction())) {
                UpdateUtils.installApk(context, intent.getStringExtra("fileName"));
            } else {
                // Any action other than success can only be the failed one, since those are the
                // two in the filter; the retry reuses the last apkPath but takes the url from the
                // broadcast.
                startService(new Intent(context, DownloadServer.class).putExtra("apkPath", apkPath)
                        .putExtra("url", intent.getStringExtra("url")));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("com.xvsheng.qdd.download.successed");
        filter.addAction("com.xvsheng.qdd.download.failed");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at runtime must declare whether it is
            // exported; not exported means only broadcasts from this app reach it.
            registerReceiver(tapped, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tapped, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the service ends.
        unregisterReceiver(tapped);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            apkPath = intent.getStringExtra("apkPath");
            // Every start builds a new UpdateUtils and overwrites apkPath, so a retry uses the
            // path of the most recent start.
            new UpdateUtils(this).downloadApk(apkPath, intent.getStringExtra("url"));
        }
        // If the process is killed, the service is not recreated, so an interrupted download does
        // not resume by itself.
        return START_NOT_STICKY;
    }
}
