/*
 * Downloads an image from a URL on a background thread and hands it, encoded as a Base64 string,
 * to the account entity through Tool.post. LoadHead is the entry point. It gets the single shared
 * loader and ignores a repeat request for the URL already loading; for a different URL it aborts
 * the current request. It then records the new URL and starts a new thread that runs startRequest.
 * The isLoading flag and loadingUrl are shared between the calling thread and that worker.
 */
package com.syratix.carzs.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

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
    /**
     * Single shared loader, built on first use by getInstance and reused for every later request.
     */
    static HeadImageLoader instance;
    private HttpClient httpClient;
    private HttpGet method;
    private boolean isLoading = false;
    /**
     * Set by LoadHead before each worker thread starts, and read by startRequest when it builds
     * the GET.
     */
    private String loadingUrl = null;

    private HeadImageLoader() {
        HttpParams httpParameters = new BasicHttpParams();
        // Both the connect timeout and the socket read timeout are 15000 ms, so a stalled server
        // ends the request after 15 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        int timeoutSocket = 15000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        httpClient = new DefaultHttpClient(httpParameters);

    }

    /**
     * Checks again under the class lock so that two first callers cannot both build a loader.
     */
    private static HeadImageLoader getInstance() {
        if (instance == null) {
            synchronized (HeadImageLoader.class) {
                if (instance == null)
                    instance = new HeadImageLoader();
            }
        }
        return instance;
    }

    @Override
    public void run() {
        startRequest();
    }

    private void startRequest() {
        isLoading = true;
        // The method is kept in a field so cancelRequest can abort this exact request from another
        // thread.
        method = new HttpGet(loadingUrl);
        try {
            HttpResponse resp = httpClient.execute(method);
            if (HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
                HttpEntity entity = resp.getEntity();
                InputStream in = entity.getContent();
                // Reads the whole body into memory in chunks of up to 1024 bytes.
                byte[] temp = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = -1;
                while ((len = in.read(temp)) != -1) {
                    baos.write(temp, 0, len);
                }
                byte[] bs = baos.toByteArray();
                baos.close();
                // In quick mode the image is decoded, cut to a circle and re-encoded as PNG, so
                // the stored bytes differ from the downloaded ones.
                if (AccountEntity.entity().isQuick()) {
                    Bitmap bm = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    // The circle's diameter is the shorter side, so a 300x200 image yields a
                    // 200-pixel circle.
                    Bitmap img = Tool.createCircleImage(bm, bm.getWidth() > bm.getHeight() ? bm.getHeight() : bm.getWidth());
                    bm.recycle();
                    baos = new ByteArrayOutputStream();
                    img.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    bs = baos.toByteArray();
                    img.recycle();
                }
                final String head_base64 = Base64.encodeToString(bs, Base64.DEFAULT);
                // The entity is updated from a posted task rather than directly on this worker
                // thread.
                Tool.post(new Runnable() {
                    @Override
                    public void run() {
                        AccountEntity.entity().setHead_base64(head_base64);
                    }
                });
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        // Reached after success, a non-200 status or a caught error, so a new LoadHead is not
        // blocked.
        isLoading = false;
    }

    private void cancelRequest() {
        if (isLoading) {
            method.abort();
            // Shutting down the connection manager ends the shared client, so a new one is built
            // with the same parameters for later requests.
            httpClient.getConnectionManager().shutdown();
            httpClient = new DefaultHttpClient(httpClient.getParams());
        }
        isLoading = false;
    }

    /**
     * Synchronized on the class, so the check, cancel and restart steps of two callers never
     * interleave. A second call with the same URL while loading returns at once. A different URL
     * aborts the first request and starts another thread.
     */
    public synchronized static void LoadHead(String url) {
        HeadImageLoader loader = HeadImageLoader.getInstance();
        if (loader.isLoading) {
            if (loader.loadingUrl.equals(url)) {
                return;
            } else {
                loader.cancelRequest();
            }
        }
        loader.loadingUrl = url;
        new Thread(loader).start();
    }
}
