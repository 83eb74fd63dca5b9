/*
 * Builds and posts status-bar notifications for a download: one progress notification updated in
 * place, and one-shot failure or success notifications whose tap sends a broadcast with the data
 * needed to act on the result. Every method posts through the NotificationManager fetched in the
 * constructor and keys the notification by the caller's notifyId. Posting success or failure with
 * the id of a progress notification therefore replaces it. The progress notification object is
 * kept in a field after it is first built, so later calls only change its progress bar.
 */
package com.syratix.carzs.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syratix.carzs.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ElvesNotification {
	
	Notification notify;
	NotificationManager notifyM;
	
	Context mContext;
	
	public ElvesNotification(Context context){
		mContext = context;
		notifyM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);  
	}
	
	/**
	 * Built on the first progress call and reused after that. Its title text and content intent
	 * stay fixed to that first call's notifyId and apkName.
	 */
	Notification notification;
	@SuppressWarnings("deprecation")
	public void notificationing(int notifyId, int total, int progress, String apkName){
		if(notification==null){
			notification = new Notification(R.drawable.stat_sys_download, "正在下载"+apkName, System.currentTimeMillis());
			
			notification.icon = R.drawable.stat_sys_download;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.when=System.currentTimeMillis();
			notification.contentView = new RemoteViews(mContext.getPackageName(),R.layout.notifying); 
			// A null or empty apkName falls back to the app's name resource for the title.
			if(TextUtils.isEmpty(apkName)){
				notification.contentView.setTextViewText(R.id.notifyId, "正在下载" + mContext.getText(R.string.app_name));
			}else{
				notification.contentView.setTextViewText(R.id.notifyId, "正在下载" + apkName);
			}
			
			// The notifyId is used as the request code, so PendingIntents made for different ids
			// stay distinct.
			notification.contentIntent = PendingIntent.getActivity(mContext, notifyId, new Intent(), 0);
		}
		// The bar is indeterminate when total is zero or negative, as with the -1 content length a
		// server gives when it sends none. For example, total 2048 and progress 1024 draws the bar
		// half full.
		notification.contentView.setProgressBar(R.id.notifyBar, total, progress, total <=0);
		
		notifyM.notify(notifyId, notification);
	}
	
	@SuppressWarnings("deprecation")
	public void notifyFailed(int notifyId,int icon,String fileName,String url){
		// Keeps the text after the last slash, so /sdcard/app/x.apk gives x.apk. A name with no
		// slash is kept whole, since lastIndexOf returns -1 and the substring starts at 0.
		String apkName = fileName.substring(fileName.lastIndexOf("/") + 1);
		// hh is the 12-hour field, so 15:04:09 is shown as 03:04:09.
		String time = new SimpleDateFormat("hh:mm:ss").format(new Date());
		Notification notification = new Notification(R.drawable.stat_sysl_complete, "下载失败", System.currentTimeMillis());
		
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = new RemoteViews(mContext.getPackageName(),R.layout.notifyed); 
		notification.contentView.setImageViewResource(R.id.notifyLog, icon);
		notification.contentView.setTextViewText(R.id.notifyMessage, "下载失败，点击重新下载");
		notification.contentView.setTextViewText(R.id.notifyTitle, apkName);
		notification.contentView.setTextViewText(R.id.notifyTime, time);
		// A receiver of this action gets the url and notifyId back from the extras.
		Intent intent = new Intent("com.xvsheng.qdd.download.failed");
		intent.putExtra("url", url);
		intent.putExtra("notifyId", notifyId);
		notification.contentIntent = PendingIntent.getBroadcast(mContext, notifyId, intent, 0);
		notifyM.notify(notifyId, notification);
	}
	
	
	/**
	 * Removes whatever notification currently holds this id, whether it shows progress, failure or
	 * success.
	 */
	public void cancelNotify(int notifyId){
		notifyM.cancel(notifyId);
	}
	
	@SuppressWarnings("deprecation")
	public void notifySuccessed(int notifyId,int icon,String fileName){
		String apkName = fileName.substring(fileName.lastIndexOf("/") + 1);
		String time = new SimpleDateFormat("hh:mm:ss").format(new Date());
		Notification notification = new Notification(R.drawable.stat_sysl_complete, "下载成功", System.currentTimeMillis());
		
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = new RemoteViews(mContext.getPackageName(),R.layout.notifyed); 
		notification.contentView.setImageViewResource(R.id.notifyLog, icon);
		notification.contentView.setTextViewText(R.id.notifyMessage, "下载成功，点击安装");
		notification.contentView.setTextViewText(R.id.notifyTitle, apkName);
		notification.contentView.setTextViewText(R.id.notifyTime, time);
		// Carries the full saved path rather than the url, along with notifyId, so a receiver
		// knows which file to open.
		Intent intent = new Intent("com.xvsheng.qdd.download.successed");
		intent.putExtra("fileName", fileName);
		intent.putExtra("notifyId", notifyId);
		notification.contentIntent = PendingIntent.getBroadcast(mContext, notifyId, intent, 0);
		notifyM.notify(notifyId, notification);
	}
}
