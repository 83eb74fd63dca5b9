package com.syratix.carzs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads the new apk that the update dialog asks for, with progress in the notification bar.
 */
public class DownloadServer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            new UpdateUtils(this).downloadApk(intent.getStringExtra("apkPath"), intent.getStringExtra("url"));
        }
        return START_NOT_STICKY;
    }
}
