// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.Tencent (that SDK is not served).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ on a phone where the user goes along. login answers onComplete, on the main thread, with
 * openid, access_token and expires_in from system properties qq.openid, qq.access_token and
 * qq.expires_in (defaults "qq-openid", "qq-access-token", "7776000"); shareToQQ answers
 * onComplete.
 */
public class Tencent {
    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // appId and context are ignored in this stub, unlike the QQ SDK.
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("openid", System.getProperty("qq.openid", "qq-openid"));
            reply.put("access_token", System.getProperty("qq.access_token", "qq-access-token"));
            reply.put("expires_in", System.getProperty("qq.expires_in", "7776000"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Answers at once without opening QQ; the QQ SDK starts QQ and its answer returns through
        // the activity result.
        answer(listener, reply);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, reply);
    }

    /** login already answered its listener, so no activity result carries a QQ answer. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    private static void answer(final IUiListener listener, final Object reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(reply);
            }
        });
    }
}
