// Part of the stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the IWXAPI that
// WXAPIFactory hands out.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Answers each request the way WeChat does: it starts the app's entry activity
 * (&lt;package&gt;.wxapi.WXPayEntryActivity for payments, &lt;package&gt;.wxapi.WXEntryActivity
 * otherwise) with the answer in the intent, and handleIntent reads it back.
 */
class WXApiStandIn implements IWXAPI {
    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String KEY_AUTH_STATE = "_wxapi_sendauth_resp_state";
    private static final String KEY_OPEN_ID = "_wxapi_baseresp_openId";
    private static final int COMMAND_SENDAUTH = 1;
    private static final int COMMAND_SENDMESSAGE = 2;
    private static final int COMMAND_PAY = 5;
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    /** Held as given: an activity may create its api before it is attached. */
    private final Context context;

    WXApiStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true whatever the app id, unlike the real SDK, which returns false when WeChat is
        // missing.
        return true;
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true, unlike the real SDK, which checks whether WeChat is installed.
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // No WeChat app opens and no request field is checked: the answer is made here and the
        // entry activity started, unlike the real SDK, which hands the request to WeChat and
        // returns false for invalid requests.
        Intent intent = new Intent();
        String entry;
        if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
            intent.putExtra(KEY_COMMAND, COMMAND_PAY);
            intent.putExtra(KEY_ERR_CODE, WXAPIFactory.isPaidForTest() ? ERR_OK : ERR_USER_CANCEL);
        } else if (req instanceof SendAuth.Req) {
            entry = ".wxapi.WXEntryActivity";
            intent.putExtra(KEY_COMMAND, COMMAND_SENDAUTH);
            intent.putExtra(KEY_ERR_CODE, ERR_OK);
            intent.putExtra(KEY_AUTH_CODE, System.getProperty("wx.auth.code", "wx-auth-code"));
            intent.putExtra(KEY_AUTH_STATE, ((SendAuth.Req) req).state);
            intent.putExtra(KEY_OPEN_ID, System.getProperty("wx.openid", "wx-openid"));
        } else if (req instanceof SendMessageToWX.Req) {
            entry = ".wxapi.WXEntryActivity";
            intent.putExtra(KEY_COMMAND, COMMAND_SENDMESSAGE);
            intent.putExtra(KEY_ERR_CODE, ERR_OK);
        } else {
            return false;
        }
        String pkg = context.getPackageName();
        intent.setClassName(pkg, pkg + entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(KEY_COMMAND)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(KEY_COMMAND, 0)) {
            case COMMAND_PAY:
                resp = new PayResp();
                break;
            case COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(KEY_AUTH_CODE);
                auth.state = intent.getStringExtra(KEY_AUTH_STATE);
                resp = auth;
                break;
            case COMMAND_SENDMESSAGE:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(KEY_ERR_CODE, ERR_USER_CANCEL);
        resp.openId = intent.getStringExtra(KEY_OPEN_ID);
        handler.onResp(resp);
        return true;
    }
}
