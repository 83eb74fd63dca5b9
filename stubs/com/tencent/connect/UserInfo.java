// Stand-in for the Tencent QQ open SDK's com.tencent.connect.UserInfo (that SDK is not served).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in QQ user's profile: getUserInfo answers onComplete, on the main thread, with ret 0
 * and nickname, gender and figureurl_qq_2 from system properties qq.nickname, qq.gender and
 * qq.figureurl (defaults "QQ用户", "男", "").
 */
public class UserInfo {
    /**
     * Ignores both arguments; the real SDK fetches the profile with the token.
     */
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("nickname", System.getProperty("qq.nickname", "QQ用户"));
            reply.put("gender", System.getProperty("qq.gender", "男"));
            reply.put("figureurl_qq_2", System.getProperty("qq.figureurl", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(reply);
            }
        });
    }
}
