/*
 * Downloads the user's head image on a background thread and stores it on the account as a Base64
 * string. LoadHead is the only entry point: it reuses one shared loader, ignores a call for the
 * URL already loading, aborts a load for a different URL, then starts a new thread. When the
 * account is in quick mode, the image is first cropped to a circle and re-encoded as PNG. The
 * string is set on AccountEntity through a runnable passed to Tool.post rather than from the
 * download thread.
 */
package com.syratix.carzs.base.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.Tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HeadImageLoader implements Runnable {

	private boolean isLoading = false;
	private HttpClient httpClient;
	private HttpGet method;
	private String loadingUrl = null;

	/**
	 * 构造函数
	 */
	private HeadImageLoader() {
		HttpParams httpParameters = new BasicHttpParams();
		// Both the connect and read timeouts are 5000 ms.
		int timeoutConnection = 5000; // 连接超时时间:5秒
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 5000; // 请求超时时间:5秒
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * 单例模式
	 */
	static HeadImageLoader instance;

	/**
	 * Only LoadHead calls this, and LoadHead is itself synchronized on the class.
	 */
	private static HeadImageLoader getInstance() {
		if (instance == null) {
			synchronized (HeadImageLoader.class) {
				if (instance == null) {
					instance = new HeadImageLoader();
				}
			}
		}
		return instance;
	}

	/*
	 * 线程运行过程
	 */
	@Override
	public void run() {
		startRequest();
	}

	private void startRequest() {
		isLoading = true;
		method = new HttpGet(loadingUrl);
		try {
			HttpResponse resp = httpClient.execute(method);
			if (HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
				HttpEntity entity = resp.getEntity();
				InputStream inputStream = entity.getContent();
				// The body is copied in 1024-byte chunks into memory before decoding.
				byte[] temp = new byte[1024];
				int i;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((i = inputStream.read(temp)) != -1) {
					bos.write(temp, 0, i);
				}
				byte[] imageBytes = bos.toByteArray();
				// 释放资源
				bos.close();
				// 设置成圆形
				if (AccountEntity.entity().isQuick()) {
					Bitmap mbb = BitmapFactory.decodeByteArray(imageBytes, 0,
							imageBytes.length);
					Bitmap circleBitmap = Tool.createCircleImage(
							mbb,
							mbb.getWidth() > mbb.getHeight() ? mbb.getHeight()
									: mbb.getWidth());
					mbb.recycle();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless and keeps the transparent corners outside the circle.
					circleBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					imageBytes = baos.toByteArray();
					circleBitmap.recycle();
				}

				// Flags 0 is Base64.DEFAULT, which breaks the output into lines.
				final String base64String = Base64.encodeToString(imageBytes, 0);
				Tool.post(new Runnable() {
					@Override
					public void run() {
						AccountEntity.entity().setHead_base64(base64String);
					}
				});
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		// Reached after success, a non-200 status, or any caught exception, so the loader is
		// always free for the next URL.
		isLoading = false;
	}

	private void cancelRequest() {
		if (isLoading) {
			// Aborting makes the blocked execute call on the other thread fail; the client is then
			// rebuilt with the same timeouts, because its connection manager has been shut down.
			method.abort();
			httpClient.getConnectionManager().shutdown();
			httpClient = new DefaultHttpClient(httpClient.getParams());
		}
		isLoading = false;
	}

	public static synchronized void LoadHead(String headUrl) {
		HeadImageLoader mLoader = getInstance();
		// loadingUrl is set before the thread starts, so it is non-null whenever isLoading is
		// true.
		if (mLoader.isLoading) {
			// 正在加载中
			if (mLoader.loadingUrl.equals(headUrl)) {
				// 地址相同，无需重新加载
				return;
			} else {
				// 不相同
				mLoader.cancelRequest();
			}
		}
		mLoader.loadingUrl = headUrl;
		new Thread(mLoader).start();

	}
}
