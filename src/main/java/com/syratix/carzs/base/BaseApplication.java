/*
 * Sets up the app's shared services once per process and exposes them through static getters.
 * onCreate first stores the instance, application context and a main-looper handler. It then
 * starts preferences, the Http layer, the DataLayer with its car data, the global image loader and
 * the WeChat api, and fills the device map. Any static getter or helper called before onCreate
 * finds null fields. The activity list is guarded by its own lock, which addActivity, removeAll
 * and the destroy callback all take.
 */
package com.syratix.carzs.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.MainActivity;
import com.syratix.carzs.manager.DataLayer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The manifest's application: starts the app's shared services and keeps the app-wide state
 * (context, main-thread handler, open activities, image loader, WeChat api).
 */
public class BaseApplication extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Assigned in onCreate; getApplication and getInstance return this same object, or null before
     * onCreate has run.
     */
    private static BaseApplication mInstance;

    private static Context mContext;

    /**
     * Bound to the main looper, so code on any thread can post work here to run on the UI thread.
     */
    private static Handler mMainThreadHandler;

    public static ImageLoader imageLoader;

    public static IWXAPI wxApi;

    /**
     * Holds only activities passed to addActivity; every read and write happens inside
     * synchronized (activities).
     */
    private final List<Activity> activities = new LinkedList<Activity>();

    /**
     * Built once in onCreate and handed out as the same map by getDeviceInfo, so a change made by
     * one caller is seen by all.
     */
    private Map<String, Object> deviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are assigned before any service below starts, so code run during that setup
        // already finds them.
        mInstance = this;
        mContext = getApplicationContext();
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        PreferenceApp.init(this);
        Http.Unlock(this);
        DataLayer.with().onDidLoad();
        DataLayer.with().getCar().load();

        // Default display options come from getDisplayImage(0): no placeholder picture, with
        // memory and disk caching on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(getDisplayImage(0))
                .build();
        // The singleton must be initialised here before any picture is displayed; Universal Image
        // Loader throws when used uninitialised.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // The app must be registered with the api before wxApi is used for sharing or login calls.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);

        deviceInfo = new HashMap<String, Object>();
        deviceInfo.put("device_id", SystemUtils.getUidCode());
        deviceInfo.put("device_type", "android");
        deviceInfo.put("device_model", SystemUtils.getDeviceModel());
        deviceInfo.put("os_version", SystemUtils.getOsVersion());

        // An activity given to addActivity is forgotten when it is destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Same lock as addActivity and removeAll, so a destroy cannot change the list
                // while removeAll walks it.
                synchronized (activities) {
                    activities.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }

    public static BaseApplication getApplication() {
        return mInstance;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    /**
     * Leaves the start page for the tab host.
     */
    public void nextBootStep(Activity activity) {
        // Finishing after the start takes the start page off the back stack, so Back from
        // MainActivity does not return to it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Device fields sent with every login (device_id is the MD5 uid code of SystemUtils).
     */
    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    public void addActivity(Activity activity) {
        synchronized (activities) {
            // A second add of the same activity is ignored, so removeAll finishes each activity
            // only once.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    /**
     * Finishes every activity given to addActivity and forgets them.
     */
    public void removeAll() {
        synchronized (activities) {
            for (Activity activity : activities) {
                activity.finish();
            }
            // The list is emptied at once; the destroy callbacks that follow each finish then have
            // nothing left to remove.
            activities.clear();
        }
    }

    public void unLockNetwork() {
        // Runs the same Http.Unlock call that onCreate makes at startup.
        Http.Unlock(this);
    }

    /**
     * The app's folder on external storage.
     */
    public String getSdcardDir() {
        // Only builds the path, the external storage root with /carzs appended; the folder is
        // neither checked nor created here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/carzs";
    }

    /**
     * Flags 0 ask for the basic package info; the app's own package not being found is treated as
     * impossible and rethrown unchecked.
     */
    private static PackageInfo packageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getPkgName() {
        return mContext.getPackageName();
    }

    /**
     * The distribution channel from the manifest meta-data UMENG_CHANNEL, or null.
     */
    public static String getMarket() {
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Gives null both when the manifest has no meta-data bundle and when the key is
            // absent; a lookup failure below also gives null.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Options for a picture loaded by the image loader: resId (0 for none) shows while it loads
     * and when it fails, and pictures are cached in memory and on disk.
     */
    public static DisplayImageOptions getDisplayImage(int resId) {
        // The one resId covers the loading, empty-uri and failure states alike.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
