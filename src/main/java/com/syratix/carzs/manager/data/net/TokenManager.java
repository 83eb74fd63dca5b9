/*
 * Refreshes the session with a silent login when requests come back logged out. It sends the user
 * to the login screen when that keeps failing or when no account is stored. One shared instance
 * holds a failure count and a refresh flag: login() does nothing while a refresh is pending, and
 * resetCount clears the flag once it ends. On success the Dispatcher is told through notifyHangup,
 * and on failure doFailure either retries or gives up.
 */
package com.syratix.carzs.manager.data.net;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.BaseApi;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.net.handler.TokenHandler;

public class TokenManager{

    private static TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    private int errorCount;
    private boolean refresh;

    public boolean isMaxErrorCount() {
        // True from the third failure in a row: at errorCount 1 and 2 login is retried, at 3 the
        // code gives up.
        return 2 < errorCount;
    }

    public boolean isRefresh() {
        return refresh;
    }

    /**
     * An empty session counts as a failure and a non-empty one clears the count. Both end the
     * pending refresh so login can run again.
     */
    public synchronized void resetCount(String session) {
        refresh = false;
        if (TextUtils.isEmpty(session)) {
            errorCount++;
        } else {
            errorCount = 0;
        }
    }

    private void doFailure() {
        // This must come first because it clears refresh, without which the retry login would be
        // skipped. Resetting the Dispatcher drops every pending request before the login screen
        // opens.
        resetCount(null);
        if (isMaxErrorCount()) {
            DataLayer.with().getDispatcher().reset();
            jumpLogin();
        } else {
            login();
        }
    }

    public void jumpLogin() {
        AccountEntity.entity().logout();
        DBManager.Instance().logout();
        DataLayer.with().getCar().evictAll();
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getContext(), LoginActivity.class);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    public void login() {
        synchronized (this) {
            if (!refresh) {
                refresh = true;
                if (!AccountEntity.entity().hasAccount()) {
                    errorCount = 0;
                    refresh = false;
                    DataLayer.with().getDispatcher().reset();
                    jumpLogin();
                } else {
                    Response.Builder builder = requireAccount(builderAccount());
                    builder.onSessus(() -> {
                        // A reply code of 0 counts as success only if a session id is also stored.
                        // Otherwise resetCount still adds a failure, though no retry is started.
                        if(builder.getReplyCode()==0){
                            resetCount(AccountEntity.entity().getSessionid());
                            DataLayer.with().getDispatcher().notifyHangup();
                        }else{
                            doFailure();
                        }
                    }).onFailure(() -> {
                        doFailure();
                    }).build().call();
                }
            }
        }
    }

    public Request.Builder builderAccount() {
        // Posts the stored silent-login parameters as JSON to the login API.
        return OkHttpJsonUtil.getInstance().createRequestBuilder(BaseApi.login).post(OkHttpJsonUtil.getInstance().addRequestBody(JSON.toJSONString(AccountEntity.entity().getSilenceLoginParams())));
    }

    public Response.Builder requireAccount(Request.Builder builder) {
        return new Response.Builder(builder, new TokenHandler());
    }


}
