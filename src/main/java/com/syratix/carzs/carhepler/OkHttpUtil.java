/*
 * Sends JSON POSTs on one shared OkHttp client and hands the outcome back through HttpCallBack.
 * post enqueues the call so network I/O runs off the caller's thread. deliver reposts every result
 * to the main-thread handler, so callbacks may touch views. The request tag is whatever the caller
 * passes, such as a context hash code.
 */
package com.syratix.carzs.carhepler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.syratix.carzs.base.BaseApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Plain JSON POST whose reply body reaches the callback as it is, on the main thread.
 */
public class OkHttpUtil {

    public interface HttpCallBack {
        void onSuccss(String json);

        void onFailure(String error);
    }

    private static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all requests, so the timeouts set below and its connection pool are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static {
        // 10 s to connect and 30 s to read; running past either arrives through onFailure with the
        // exception's message.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Posts the JSON body; a 200 reply gives onSuccss(body), anything else onFailure.
     */
    static void post(String url, Object tag, String json, final HttpCallBack callBack) {
        Request request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(TYPE_JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null to the callback.
                deliver(callBack, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                if (response.code() == 200) {
                    deliver(callBack, true, body);
                } else {
                    // Error replies report only the status code, e.g. "HTTP 500"; the body already
                    // read is dropped.
                    deliver(callBack, false, "HTTP " + response.code());
                }
            }
        });
    }

    private static void deliver(final HttpCallBack callBack, final boolean ok, final String text) {
        // Posting moves the callback off OkHttp's worker thread.
        BaseApplication.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccss(text);
                } else {
                    callBack.onFailure(text);
                }
            }
        });
    }
}
