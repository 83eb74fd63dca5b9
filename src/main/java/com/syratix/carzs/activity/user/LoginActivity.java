/*
 * Login screen supporting phone-and-password login and quick login through QQ or WeChat. Phone
 * login hashes the password with MD5 and posts it with the stored alias and device info. Quick
 * login first obtains an openId, from qqListener for QQ or from a SendAuth.Resp event for WeChat,
 * and then posts it through quickLogin. Both paths share the same success handling: they switch
 * the local account when an anonymous user logs in as someone else, store the session, refresh car
 * data and route by the "flag" extra. qType records which quick flow is in progress and steers
 * onResume, the event handler and the quickLogin parameters.
 */
package com.syratix.carzs.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.myorder.MyOrderActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.MD5Encoder;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.account.UserLoginReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends HttpActivity {
    private EditText phoneView = null;
    private EditText passwordView = null;
    private ImageView eyeView = null;//显示密码
    public final int KEY_LOGIN = 1001;
    public final int KEY_QUICK = 1002;
    private String alias;
    private String copyPhone = null;
    private String copyPassword = null;

    /**
     * Only QQ and WX are ever assigned in this class.
     */
    private enum QuickType{QQ, WX, WB};
    private QuickType qType = QuickType.QQ;

    /**
     * Password visibility toggle state: 0 means hidden and 1 means shown.
     */
    private int flag = 0;
    private Tencent mTencent;
    private IWXAPI wxApi;
    /**
     * Id returned by QQ or WeChat for the current quick login; quickLogin refuses to proceed while
     * it is empty.
     */
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Reads the caller's flag extra before any login can complete, since the success handlers
        // route by it.
        initdata();
        setTitle(getString(R.string.login));
        // The WeChat API is registered here and unregistered in onDestroy.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        phoneView = (EditText) findViewById(R.id.phone);
        passwordView = (EditText) findViewById(R.id.password);
        eyeView = (ImageView) findViewById(R.id.eyes);
        eyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBg();
            }
        });
        findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.user_fogetPassword).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                startActivity(new Intent(LoginActivity.this, FogotPwdActivity.class));
            }
        });
        findViewById(R.id.quick_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickQQ();
            }
        });
        findViewById(R.id.quick_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickWX();
            }
        });
        findViewById(R.id.user_login).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                login();
            }
        });
        // Push alias saved in preferences; it is sent with every login request.
        alias = PreferenceApp.getInstance().stringValue("alias");
    }

    /**
     * Routing hint from the launching intent; it stays null when the intent has no extras.
     */
    private String flags;

    private void initdata(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            flags=getIntent().getExtras().getString("flag");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat authorisation happens in another app, so on returning the loading dialog is
        // dismissed here. The result itself arrives through onEventMainThread.
        if(qType == QuickType.WX) {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // A WeChat auth response is ignored unless a WeChat quick login was started, which quickWX
        // marks by setting qType to WX.
        if (event instanceof SendAuth.Resp && qType == QuickType.WX) {
            openId = ((SendAuth.Resp) event).openId;
            quickLogin();
        }
    }

    @Override
    protected void onDestroy() {
        if(wxApi != null) {
            wxApi.unregisterApp();
        }
        super.onDestroy();
    }

    /**
     * Switches between visible and masked password input and swaps the eye icon to match.
     */
    public void changeBg() {
        if (flag == 0) { // 显示密码
            eyeView.setImageResource(R.drawable.icon_eye_open);
            flag = 1;
            passwordView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = passwordView.getText();
            // The cursor is put back at the end of the text after the input type changes.
            Selection.setSelection(etable, etable.length());
        } else { // 隐藏密码
            eyeView.setImageResource(R.drawable.icon_eye_close);
            flag = 0;
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = passwordView.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    private void login() {
        String phone = phoneView.getText().toString();
        String password = passwordView.getText().toString();

        // Here any 11 digits pass; unlike the recovery screen, no leading 1 is required.
        if(!phone.matches("\\d{11}")) {
            Tool.showToastSafe("手机号不正确");
            return;
        }

        // The length must be 6 to 20 inclusive, so 5 or 21 characters are rejected.
        if(password.length() < 6 || password.length() > 20) {
            Tool.showToastSafe("密码长度6~20");
            return;
        }
        Tool.closeSoftKeyboard(this, phoneView, passwordView);
        DialogHelper.showLoading(this, R.drawable.loading_c);

        copyPhone = phone;
        // The hash is both sent to the server and stored in the account on success.
        copyPassword = MD5Encoder.encode(password);
        Map<String, Object> params = new HashMap<String, Object>();
        AccountEntity account = AccountEntity.entity();
        // For an anonymous account its current user id is sent as well.
        if(account.isAnonymous()){
            params.put("uid", account.getUser_id());
        }
        params.put("mobile", phone);
        params.put("password", copyPassword);
        params.put("alias", alias);
        params.putAll(BaseApplication.getApplication().getDeviceInfo());
        HttpManagerByJson.login(this,params,new OkHttpJsonUtil.HttpCallBack(){
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                // A reply code of 0 is success. The dialog was already dismissed above, so the
                // failure branch only shows the server message.
                if(replyCode==0){
                    UserLoginReply ulReply = JSON.parseObject(json, UserLoginReply.class);

                    AccountEntity account = AccountEntity.entity();
                    // If an anonymous user logs in as a different uid, the old account, its
                    // database and cached cars are cleared before the new account is saved.
                    if (account.isAnonymous() && ulReply.getUid() != account.getUser_id()) {
                        AccountEntity.entity().logout();
                        DBManager.Instance().logout();
                        DataLayer.with().getCar().evictAll();
                    }

                    account.setPhoneAccount(ulReply.getUid(), ulReply.getSession(), copyPhone, copyPassword,ulReply.getGender(),ulReply.getAvatar());

                    // Cars are evicted again after saving, so the next load is made under the new
                    // session.
                    DataLayer.with().getCar().evictAll();
                    DataLayer.with().getCar().requireWz20();
                    // flag "1" just closes this screen. Any other non-empty value closes it and
                    // opens MyOrderActivity with that value as "flags". No flag ends the flow
                    // through finishNext, after first opening the bind-phone screen when a
                    // non-anonymous account has no mobile.
                    if(!TextUtils.isEmpty(flags)) {
                        if(flags.equals("1")){
                            finish();
                        }else {
                            finish();
                            Intent intent = new Intent(LoginActivity.this, MyOrderActivity.class);
                            intent.putExtra("flags", flags);
                            startActivity(intent);
                        }
                    }else{
                        if(!account.isAnonymous() && TextUtils.isEmpty(account.getMobile())){
                            UpdatePhoneActivity.start(LoginActivity.this,UpdatePhoneActivity.BINDPHONE);
                        }
                        BaseActivity.finishNext();
                    }
                }else{
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoading();
                Tool.showToastSafe(error);
            }
        });
    }

    /**
     * Posts the quick-login openId under openqq_id or openwx_id according to qType. An empty
     * openId ends the attempt silently apart from dismissing the dialog.
     */
    private void quickLogin() {
        if (TextUtils.isEmpty(openId)) {
            DialogHelper.dismissLoading();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        final AccountEntity account = AccountEntity.entity();
        if(account.isAnonymous()){
            params.put("uid", account.getUser_id());
        }

        if (qType == QuickType.QQ) {
            params.put("openqq_id", openId);
        } else if(qType == QuickType.WX) {
            params.put("openwx_id", openId);
        }

        params.put("alias", alias);
        params.putAll(BaseApplication.getApplication().getDeviceInfo());
        HttpManagerByJson.login(this, params, new OkHttpJsonUtil.HttpCallBack(){
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if(replyCode==0){
                    UserLoginReply ulReply = JSON.parseObject(json, UserLoginReply.class);

                    AccountEntity account = AccountEntity.entity();
                    if (account.isAnonymous() && ulReply.getUid() != account.getUser_id()) {
                        AccountEntity.entity().logout();
                        DBManager.Instance().logout();
                        DataLayer.with().getCar().evictAll();
                    }

                    // Only the id for the active provider is stored; the other is null. Gender and
                    // avatar come from the server reply and fall back to the QQ profile values
                    // when the server returns null. For WeChat those fallbacks are whatever the
                    // shared fields already hold.
                    account.setQuickAccount(ulReply.getUid(), ulReply.getSession(),
                            qType == QuickType.QQ ? openId : null,
                            qType == QuickType.WX ? openId : null,
                            nickname,
                            ulReply.getGender()==null ? gender:ulReply.getGender(),
                            ulReply.getAvatar()==null?figureurl:ulReply.getAvatar());

                    DataLayer.with().getCar().evictAll();
                    DataLayer.with().getCar().requireWz20();
                    if(!TextUtils.isEmpty(flags)) {
                        if(flags.equals("1")){
                            finish();
                        }else {
                            finish();
                            Intent intent = new Intent(LoginActivity.this, MyOrderActivity.class);
                            intent.putExtra("flags", flags);
                            startActivity(intent);
                        }
                    }else{
                        if(!account.isAnonymous() && TextUtils.isEmpty(account.getMobile())){
                            UpdatePhoneActivity.start(LoginActivity.this,UpdatePhoneActivity.BINDPHONE);
                        }
                        BaseActivity.finishNext();
                    }
                }else{
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoading();
                Tool.showToastSafe(error);
            }
        });
    }

    /**
     * The loading dialog is shown before the QQ login starts and is dismissed by qqListener on
     * completion, error or cancel.
     */
    private void quickQQ() {
        DialogHelper.showLoading(this, R.drawable.loading_c);

        qType = QuickType.QQ;
        mTencent.login(this, "all", qqListener);
    }

    /**
     * Profile values from the QQ user-info call, read by quickLogin when it saves the account.
     */
    private String nickname;
    private int gender;
    private String figureurl;

    /**
     * Receives the QQ login result, stores the openId and token in mTencent, then fetches the QQ
     * profile. quickLogin is called only after that profile loads with ret 0.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Both a null response and an empty JSON object count as failure.
            if (null == response) {
                onError(null);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                onError(null);

                return;
            }
 
            // A missing openid, access_token or expires_in field aborts the login with an error
            // toast.
            try {
                openId = jsonResponse.getString("openid");
                String token = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");

                mTencent.setOpenId(openId);
                mTencent.setAccessToken(token, expires);
            } catch (JSONException e) {
                onError(null);

                return ;
            }

            // 查询QQ用户信息
            UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onError(UiError error) {
                    loginError(error);
                }

                @Override
                public void onCancel() {
                    DialogHelper.dismissLoading();
                }

                @Override
                public void onComplete(Object o) {
                    JSONObject jobj = (JSONObject) o;
                    try {
                        if(jobj.getInt("ret")==0){
                            nickname = jobj.getString("nickname");
                            String sex = jobj.getString("gender");
                            // "女" maps to 0 and any other gender string maps to 1.
                            gender = "女".equals(sex)?0:1;
                            figureurl = jobj.getString("figureurl_qq_2");

                            quickLogin();
                        }else{
                            DialogHelper.dismissLoading();
                            onError(null);
                        }
                    } catch (JSONException e) {
                        onError(null);
                    }
                }
            });
        }
 
        @Override
        public void onError(UiError error) {
            loginError(error);
        }
 
        @Override
        public void onCancel() {
            DialogHelper.dismissLoading();
        }

        // Shared failure path: it dismisses the dialog and adds the error message to the toast
        // when one is present.
        private void loginError(UiError error) {
            DialogHelper.dismissLoading();
            Tool.showToastSafe("登录失败" + (error == null ? "" : ":"+error.errorMessage));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the returned intent to the QQ SDK so the result reaches qqListener.
        Tencent.handleResultData(intent, qqListener);

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void quickWX() {
        // The wxtype preference is written before the checks below, so it is set even when the
        // attempt stops there.
        PreferenceApp.getInstance().setStringValue("wxtype", "quickwx");

        if(!wxApi.isWXAppInstalled()) {
            Tool.showToastSafe("没有安装微信客户端");
            return;
        }

        if(!wxApi.isWXAppSupportAPI()) {
            Tool.showToastSafe("当前微信版本过低");
            return;
        }
        // qType is set only after both checks pass, so onEventMainThread stays inert for a login
        // that never started.
        qType = QuickType.WX;

        // The request asks for user-info scope and carries the app package name as its state
        // value.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = BaseApplication.getPkgName();
        // The loading dialog is shown only if WeChat accepted the request; onResume dismisses it
        // on return.
        if(wxApi.sendReq(req)) {
            DialogHelper.showLoading(this, R.drawable.loading_c);
        }
    }
}
