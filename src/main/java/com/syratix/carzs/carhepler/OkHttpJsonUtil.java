/*
 * Wraps one shared OkHttp client for JSON calls to a server that tracks the login through a
 * JSESSIONID. The URL-based addRequest overloads build GET or JSON POST requests. When
 * AccountEntity holds a session id, they add it as a ;JSESSIONID= path parameter and a Cookie
 * header. They then pass the request and the caller's HttpCallBack to doRequest2Queue, which wraps
 * both in the app's own Response and DefaultHandler and hands them off through Response.call().
 * excuteRequest rebuilds an earlier request with whatever session id is current and sends it
 * again. The private doRequest paths parse resultCode, replyCode and message themselves, post
 * results to the main thread, and open LoginActivity when the server reports replyCode -1.
 */
package com.syratix.carzs.carhepler;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.manager.data.net.handler.DefaultHandler;
import com.syratix.carzs.manager.domain.Fuction;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Okhttp请求封装
 */

public class OkHttpJsonUtil {

    /**
     * Fallback codes for when the body is not valid JSON or lacks a field. Since 10000 is not 0,
     * an unparsable body such as "<html>" keeps resultCode 10000, so the user sees a toast with an
     * empty message and onFailure receives "".
     */
    private final static int RESULTCODE_DEFAULT = 10000;
    private final static int REPLYCODE_DEFAULT = 10000;

    /**
     * replyCode that, together with resultCode 0, makes doRequest call checkLoginStatus instead of
     * any callback.
     */
    private static final int RESULT_ERROR_LOGIN = -1;

    private OkHttpClient okHttpClient;
    static Map<String, Call> queue = new HashMap<String, Call>();

    public final String SESSIONID = "JSESSIONID";

    //缓存目录
    public static int CACHE_SIZE = 1024 * 1024 * 200;       //200M
    /**
     * Assigned in the static block below, which runs when the class is first loaded, so
     * BaseApplication.getContext() must already return a context by then or getCacheDir() throws.
     */
    public static File ROOT_CACHE_DIR;
    public static File IMAGE_CACHE_DIR;
    public static File HTTP_CACHE_DIR;

    static {
        // Uses the app's private cache dir, which other apps can't read.
        ROOT_CACHE_DIR = new File(BaseApplication.getContext().getCacheDir(), "carzs");
        IMAGE_CACHE_DIR = new File(ROOT_CACHE_DIR, "ImageCache");
        HTTP_CACHE_DIR = new File(ROOT_CACHE_DIR, "HttpCache");
        // Only the HTTP cache directory is created, together with ROOT_CACHE_DIR as its missing
        // parent; the OkHttp Cache built in the constructor stores its entries here.
        if (!HTTP_CACHE_DIR.exists()) {
            HTTP_CACHE_DIR.mkdirs();
        }
    }

    /**
     * Content type of every JSON body built by this class, both in the POST overloads and in
     * addRequestBody.
     */
    public static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Runs once, from SingletonHolder, so every request from this class shares these settings.
     * Cookies are accepted only from the server that set them, and the cache holds up to
     * CACHE_SIZE = 1024*1024*200 = 209,715,200 bytes in HTTP_CACHE_DIR.
     */
    private OkHttpJsonUtil() {
        okHttpClient = new OkHttpClient();
        //连接超时时间 10秒
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        //读取超时时间 30秒
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        //写入超时时间
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);

        //cookie配置
        okHttpClient.setCookieHandler(new java.net.CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        //缓存配置-如果服务器不支持缓存则这个无效
        okHttpClient.setCache(new Cache(HTTP_CACHE_DIR, CACHE_SIZE));
        //失败后重新连接
        okHttpClient.setRetryOnConnectionFailure(true);
    }

    //获取单例
    public static OkHttpJsonUtil getInstance() {
        // SingletonHolder is loaded only on this first call, so the client is built lazily, and
        // JVM class initialization yields a single instance even if first calls run concurrently.
        return SingletonHolder.mInstance;
    }

    /**
     * add a get request
     *
     * @param url      the url for request
     * @param tag      the tag for cancel request
     * @param callBack interface to callback response
     */
    public void addRequest(String url, Object tag, final HttpCallBack callBack) {
        // Any exception while building the request, such as a malformed URL, is caught and
        // printed, and the callback is then not called.
        try {
            String sessionId = AccountEntity.entity().getSessionid();
            if (!TextUtils.isEmpty(sessionId)) {
                int queryIndex = url.indexOf('?');
                url = queryIndex < 0 ? url + ";JSESSIONID=" + sessionId
                        : url.substring(0, queryIndex) + ";JSESSIONID=" + sessionId + url.substring(queryIndex);
            }
            // The tag is what removeRequest(tag) later matches to cancel this call.
            Request request = new Request.Builder().url(url).tag(tag)
                    .header("Cookie", "JSESSIONID=" + sessionId).build();
            // The key handed on is the rewritten URL, session id included.
            String key = url;
            doRequest2Queue(request, callBack, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add a post request
     *
     * @param url
     * @param tag
     * @param jsonObj
     * @param callBack
     */
    public void addRequest(String url, Object tag, Map<String, Object> jsonObj, final HttpCallBack callBack) {
        try {
            String sessionId = AccountEntity.entity().getSessionid();
            if (!TextUtils.isEmpty(sessionId)) {
                // Unlike the GET overload, the session id is appended to the very end of the URL,
                // after any query string.
                url += ";JSESSIONID=" + sessionId;
            }
            // The map is serialized with fastjson and passed through SysUtils.filterEmoji before
            // becoming the JSON body.
            String params = SysUtils.filterEmoji(JSON.toJSONString(jsonObj));
            RequestBody body = RequestBody.create(TYPE_JSON, params);
            Request request = new Request.Builder().url(url).tag(tag)
                    .post(body).header("Cookie", "JSESSIONID=" + sessionId)
                    .build();
            String key = url;
            doRequest2Queue(request, callBack, key);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("错误" + e.getMessage());
        }
    }

    /**
     * 请求参数使用javabean容器
     *
     * @param url         请求地址
     * @param tag         请求tag
     * @param jsonObj     bean对象
     * @param isShowToast 是否显示错误Toast
     * @param callBack    请求回调接口
     */
    public void addRequest(String url, Object tag, Object jsonObj, boolean isShowToast, final HttpCallBack callBack) {
        try {
            String sessionId = AccountEntity.entity().getSessionid();
            // Same flow as the map overload, except that fastjson serializes an arbitrary bean
            // object.
            String params = SysUtils.filterEmoji(JSON.toJSONString(jsonObj));
            if (!TextUtils.isEmpty(sessionId)) {
                url += ";JSESSIONID=" + sessionId;
            }
            RequestBody body = RequestBody.create(TYPE_JSON, params);
            Request request = new Request.Builder().url(url).tag(tag)
                    .post(body)
                    .header("Cookie", "JSESSIONID=" + sessionId)
                    .build();
            String key = url;
            doRequest2Queue(request, callBack, key);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("错误" + e.getMessage());
        }
    }

    /**
     * 外界提供builder对象
     *
     * @param builder 自定义builder
     * @param calback 请求回调接口
     */
    public void addRequest(Request.Builder builder, final HttpCallBack calback) {
        try {
            // Takes a caller-built request as is, e.g. one from createRequestBuilder with a body
            // from addRequestBody; no session id is added here, and the full URL becomes the key.
            Request request = builder.build();
            String key = request.url().toString();
            doRequest2Queue(request, calback, key);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("错误" + e.getMessage());
        }
    }

    /**
     * 构建post请求参数
     *
     * @param params
     * @return 请求参数
     */
    public RequestBody addRequestBody(final String params) {
        // Wraps an already serialized JSON string; SysUtils.filterEmoji is not applied on this
        // path.
        RequestBody body = RequestBody.create(TYPE_JSON, params);
        return body;
    }

    /**
     * 构建请求构造者
     *
     * @param url 地址
     * @return request.builder
     */
    public Request.Builder createRequestBuilder(String url) {
        Request.Builder builder;
        String Sessionid = AccountEntity.entity().getSessionid();
        // With no session id, the builder carries neither the ;JSESSIONID= suffix nor a Cookie
        // header; with one, the suffix goes at the end of the URL, as in the POST overloads.
        if (!TextUtils.isEmpty(Sessionid)) {
            url += ";JSESSIONID=" + Sessionid;
            builder = new Request.Builder().url(url).header("Cookie", "JSESSIONID=" + Sessionid);
        } else {
            builder = new Request.Builder().url(url);
        }
        return builder;
    }

    /**
     * request call back
     *
     * @param request
     * @param callBack
     */
    private void doRequest(final Request request, final HttpCallBack callBack, final String url) {
        // OkHttp runs these callbacks on a background thread, so each result is posted to the
        // main-thread handler before HttpCallBack or any toast runs.
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                final String res = e.getMessage();
                BaseApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(res);
                    }
                });

            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // Only a 200 status reads the body and reaches the callback; any other status just
                // dismisses the loading dialog.
                if (response.code() == 200) {
                    // string() reads the whole body on the network thread and can consume it only
                    // once, so the text is kept in a final local for the posted Runnable.
                    final String responseJson = response.body().string();
                    LogUtil.print("网络请求正确：" + responseJson);
                    BaseApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            int resultCode = RESULTCODE_DEFAULT;
                            int replyCode = REPLYCODE_DEFAULT;
                            String message = "";
                            try {
                                JSONObject responseObj = new JSONObject(responseJson);
                                // getInt throws when a field is missing, leaving that value and
                                // any not yet read at their defaults; e.g. a body with resultCode
                                // 0 but no replyCode reaches onSuccss with replyCode 10000.
                                resultCode = responseObj.getInt("resultCode");
                                replyCode = responseObj.getInt("replyCode");
                                if (responseObj.has("message"))
                                    message = responseObj.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // resultCode 0 with replyCode -1 opens the login screen with no
                            // callback, resultCode 0 otherwise calls onSuccss, and any other
                            // resultCode shows a toast and calls onFailure; e.g.
                            // {"resultCode":0,"replyCode":2} calls onSuccss(json, 2), while
                            // {"resultCode":3,"replyCode":0,"message":"busy"} shows busy and calls
                            // onFailure("busy").
                            if (resultCode == 0) {
                                if (replyCode == RESULT_ERROR_LOGIN) {
                                    checkLoginStatus();
                                } else {
                                    callBack.onSuccss(responseJson, replyCode);
                                }
                            } else {
                                ToastUtil.showToastSafe(message);
                                callBack.onFailure(message);
                            }
                        }
                    });
                } else {
                    DialogHelper.dismissLoading();
                }
            }
        });
    }

    /**
     * 检查登录状态
     */
    private void checkLoginStatus() {
        try {
            // The session id is cleared first so later requests stop sending the rejected id,
            // before the activities are removed and the login screen is started.
            AccountEntity.entity().setSessionid(null);
            //清除所有activity
            BaseApplication.getInstance().removeAll();
            Intent i = new Intent();
            i.setClass(BaseApplication.getContext(), LoginActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getContext().startActivity(i);
        } catch (Exception e) {
            LogUtil.print(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * request call back
     *
     * @param request
     * @param isShowToast
     * @param callBack
     */
    private void doRequest(final Request request, final boolean isShowToast, final HttpCallBack callBack, final String url) {

        // With isShowToast true this delegates to the three-argument doRequest; the other branch
        // repeats the same handling and also logs the failure message.
        if (isShowToast) {
            doRequest(request, callBack, url);
        } else {
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    final String res = e.getMessage();
                    LogUtil.print("res====" + res);
                    BaseApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(res);
                        }
                    });
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    if (response.code() == 200) {
                        final String responseJson = response.body().string();
                        LogUtil.print("网络请求正确：" + responseJson);
                        BaseApplication.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                String message = "";
                                int resultCode = RESULTCODE_DEFAULT;
                                int replyCode = REPLYCODE_DEFAULT;
                                try {
                                    JSONObject responseObj = new JSONObject(responseJson);
                                    resultCode = responseObj.getInt("resultCode");
                                    replyCode = responseObj.getInt("replyCode");
                                    if (responseObj.has("message"))
                                        message = responseObj.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (resultCode == 0) {
                                    if (replyCode == RESULT_ERROR_LOGIN) {
                                        checkLoginStatus();
                                    } else {
                                        callBack.onSuccss(responseJson, replyCode);
                                    }
                                } else {
                                    ToastUtil.showToastSafe(message);
                                    callBack.onFailure(message);
                                }
                            }
                        });
                    } else {
                        DialogHelper.dismissLoading();
                    }

                }
            });
        }


    }

    /**
     * http回调接口
     */
    public interface HttpCallBack {
        /**
         * Receives the raw response text and the server's replyCode.
         */
        void onSuccss(String responseJson, int replyCode);

        void onFailure(String message);
    }

    /**
     * Resends a request made earlier through the app's Response, using the session id that is
     * current now; it returns false, sending nothing, only when that response holds no request.
     */
    public boolean excuteRequest(com.syratix.carzs.manager.data.net.Response respone) {
        boolean needReExcute = false;

        if (null != respone.getRequest()) {
            String url = respone.getRequest().url().toString();
            String query = "";
            if(url.contains(";")){
                int subIndex = url.indexOf(";");
                int queryIndex = url.indexOf("?", subIndex);
                if (queryIndex >= 0) {
                    query = url.substring(queryIndex);
                }
                url = url.substring(0, subIndex);
            }

            Request.Builder builder = respone.getRequest().newBuilder();
            String Sessionid = AccountEntity.entity().getSessionid();
            if (!TextUtils.isEmpty(Sessionid)) {
                String Sessionkey = "JSESSIONID=" + Sessionid;
                builder.url(url + ";" + Sessionkey + query);
                builder.header("Cookie", Sessionkey);
            } else {
                // With no session, the old Cookie header is dropped, and the URL keeps no session
                // suffix since it was stripped above.
                builder.removeHeader("Cookie");
            }

            Request request = builder.build();

            if (null != request.body()) {
                // The log shows the URL without the session suffix.
                LogUtil.print("重构请求：url=" + url + " params=" + request.body().toString());
            } else {
                LogUtil.print("重构请求：url=" + url);
            }

            // The response's own handler is reused as the OkHttp callback, so the resent call
            // reports through the same path as the first one.
            okHttpClient.newCall(request).enqueue(respone.getHandler());
            needReExcute = true;
        }
        return needReExcute;
    }

    /**
     * Holder idiom: mInstance is created only when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final OkHttpJsonUtil mInstance = new OkHttpJsonUtil();
    }


    /**
     * 按tag取消请求
     */
    public void removeRequest(Object tag) {
        // OkHttp cancels each queued or running call whose tag matches, i.e. the tag given to
        // addRequest or set on a custom builder.
        okHttpClient.cancel(tag);
    }

    /**
     * The int is boxed to an Integer, so it only matches requests tagged with an equal Integer.
     */
    public void removeRequest(int tag) {
        okHttpClient.cancel(tag);
    }



    /**
     * add request to queue
     * @param request
     * @param callBack
     * @param url
     */
    public String  doRequest2Queue(final Request request, final HttpCallBack callBack, final String url) {
        // The DefaultHandler built from the callback and key parses the reply. The success
        // function forwards to onSuccss only when the handler's resultCode is 0 and to onFailure
        // otherwise. The failure function posts onFailure to the main thread.
        com.syratix.carzs.manager.data.net.Response.Builder sesponeBulider = new com.syratix.carzs.manager.data.net.Response.Builder();
        final DefaultHandler defaultHandler=new DefaultHandler(callBack,url);
        sesponeBulider=sesponeBulider.onHandler(defaultHandler);
        sesponeBulider=sesponeBulider.onSessus(new Fuction() {
            @Override
            public void doFuction() {
                // Unlike the failure function, this one calls the callback directly, without
                // posting to the main-thread handler itself.
                if(defaultHandler.getResultCode()==0) {
                    callBack.onSuccss(defaultHandler.getJsonSrc(),defaultHandler.getReplyCode());

                }else
                {
                    callBack.onFailure(defaultHandler.getMessage());
                }
            }
        });
        sesponeBulider=sesponeBulider.onFailure(new Fuction() {
            @Override
            public void doFuction() {
                BaseApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(defaultHandler.getMessage());
                    }
                });
            }
        });
        // build binds the request to the handler and functions; call() then hands it off, and its
        // String result is returned, though the addRequest overloads ignore it.
        com.syratix.carzs.manager.data.net.Response respone = sesponeBulider.build(request);
        //加入请求队列
        return respone.call();
    }

}
