/*
 * Downloads a file from a url on a background thread into a given directory and reports progress,
 * failure and success to the status bar through ElvesNotification. The worker thread never posts
 * notifications itself. It sends Messages with String-array payloads to a Handler, and the message
 * code (777777, 888888 or 999999) decides which notification handleMessage shows. The Handler is
 * created with the constructing thread's Looper, so an UpdateUtils must be built on a thread that
 * has one. installApk is a separate static helper that hands a saved package file to the system
 * installer.
 */
package com.syratix.carzs.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.syratix.carzs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateUtils {
	Context context;
	
	ElvesNotification notification;
	public UpdateUtils(Context context){
		this.context = context;
		notification = new ElvesNotification(context);
	}
	
	
	public void downloadApk(final String apkPath,final String url){
		
		// 开启线程下载
		new Thread() {
			@Override
			public void run() {
				// The id comes from the clock: the millisecond count is cut to an int, then made
				// non-negative.
				int notifyId = Math.abs((int) (System.currentTimeMillis()));
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);// 设置线程的优先级
				// The trailing slash lets the url's file name be appended once the connection is
				// made. If the download fails before that point, fileName is still only the
				// directory path, and the failure message carries that path.
				String fileName = apkPath + "/";// 设置下载文件目录
				// 产生文件保存的目录
				File file = new File(apkPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				HttpURLConnection conn = null;
				FileOutputStream output = null;
				InputStream istream = null;
				boolean downloadSuccess = false;
				try {
					URL urls = new URL(url);
					conn = (HttpURLConnection) urls.openConnection();
					conn.setConnectTimeout(30000);
					conn.connect();
					istream = conn.getInputStream();
					// The value is -1 when the server sends no length, which later makes the
					// progress bar indeterminate.
					int total = conn.getContentLength();
					int curr = 0;
					String apkName = url.substring(url.lastIndexOf("/") + 1);
					fileName += apkName;// 设置下载文件名
					output = new FileOutputStream(new File(fileName));

					byte[] bi = new byte[1024];
					int time=0;
					while (true) {
						int b = istream.read(bi);
						if (b == -1) {
							break;
						}
						curr += b;
						output.write(bi, 0, b);
						output.flush();
						time++;
						// Progress is sent once every 51 reads: time counts up to 51, a message
						// goes out, and time resets. With full 1024-byte reads that comes to about
						// one update per 51 KB.
						if(time>50){
							// 发消息
							Message msg = handler.obtainMessage(777777, new String[]{String.valueOf(curr), String.valueOf(total), apkName, String.valueOf(notifyId)});
							handler.sendMessage(msg);
							time=0;
						}
					}
					// Only reached when the loop ends at end of stream. Any exception skips this
					// line, so finally reports a failure.
					downloadSuccess=true;

				} catch (MalformedURLException e) {
					// result is reported in finally
				} catch (IOException e) {
					// result is reported in finally
				} catch (Exception e) {
					// result is reported in finally
				} finally {
					
					// Sending the result from finally means every outcome, including a bad url or
					// a failed connect, produces exactly one success or failure message.
					if (!downloadSuccess) {
						Message msg = handler.obtainMessage(888888, new String[]{fileName, String.valueOf(notifyId), url});
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage(999999, new String[]{fileName, String.valueOf(notifyId)});
						handler.sendMessage(msg);
					}
					
					if (conn != null) {
						conn.disconnect();
					}
					try {
						if (istream != null) {
							istream.close();
						}
						if (output != null) {
							output.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}
	

	/**
	 * Runs on the Looper of the thread that built this object. It turns each String[] payload back
	 * into numbers from the positions the worker used when packing them.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 999999) {
				// 下载完成
				String[] s = (String[]) msg.obj;
				String fileName = s[0];
				int notifyId = Integer.parseInt(s[1]);
				notification.notifySuccessed(notifyId, R.drawable.stat_sysl_complete, fileName);
			
			} else if (what == 888888) {
				// 下载出现异常
				String[] s = (String[]) msg.obj;
				String fileName = s[0];
				int notifyId = Integer.parseInt(s[1]);
				String url = s[2];
				notification.notifyFailed(notifyId, R.drawable.stat_sysl_complete, fileName,url);
			} else if (what == 777777) {
				// 下载过程中
				String[] str = (String[]) msg.obj;
				// str[1] holds the content length and str[0] the bytes read, matching how the
				// worker packed them.
				int total = Integer.parseInt(str[1]);
				int progress = Integer.parseInt(str[0]);
				String filename = str[2];
				int notifyId = Integer.parseInt(str[3]);
				notification.notificationing(notifyId, total, progress, filename);
			}
		}
	};

	
	/**
	 * 安装APK文件
	 */
	public static void installApk(Context context,String fileName) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// NEW_TASK lets the installer start from a non-activity Context, such as a Service or the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		Uri building = Uri.parse("file://" + fileName);
		intent.setDataAndType(building, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
