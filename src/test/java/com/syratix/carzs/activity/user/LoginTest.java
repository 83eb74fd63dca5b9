/*
 * Covers the sign-in and registration screens against the test backend. Each test starts signed
 * out after reset. The tests check that bad input is rejected on the screen before any request,
 * that backend error replies show as toasts, that an expired session is renewed during an ordinary
 * call, and that QQ and WeChat quick sign-in work. The result of each flow is read from
 * AccountEntity.
 */
package com.syratix.carzs.activity.user;

import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.MD5Encoder;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.user_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.phone, phone);
        click(reg, R.id.getCode);
        // The button label turning into a countdown ending in 秒 shows that the code request went
        // out.
        waitFor(() -> text(reg, R.id.getCode).endsWith("秒"));
        // The backend accepts the last four digits of the 11-digit number as the SMS code. For
        // 13000001234, substring(7) gives 1234.
        type(reg, R.id.code, phone.substring(7));
        type(reg, R.id.password, "secret1");
        type(reg, R.id.passwordOk, "secret1");
        click(reg, R.id.user_register);
        waitFor(() -> AccountEntity.entity().isPhone());
        assertEquals(phone, AccountEntity.entity().getMobile());

        AccountEntity.entity().logout();
        LoginActivity again = start(LoginActivity.class, null);
        type(again, R.id.phone, phone);
        type(again, R.id.password, "secret1");
        click(again, R.id.user_login);
        waitFor(() -> AccountEntity.entity().isPhone());
        // The account keeps the MD5 of the password, not the typed text.
        assertEquals(MD5Encoder.encode("secret1"), AccountEntity.entity().getPassword());
    }

    @Test
    public void screensCheckPhoneAndPasswordBeforeSending() {
        LoginActivity login = start(LoginActivity.class, null);
        // Seven digits fail the phone check. Later, the five-character password 12345 fails the 6
        // to 20 length rule.
        type(login, R.id.phone, "1380013");
        click(login, R.id.user_login);
        assertEquals("手机号不正确", toast());
        type(login, R.id.phone, newPhone());
        type(login, R.id.password, "12345");
        click(login, R.id.user_login);
        assertEquals("密码长度6~20", toast());

        RegisterActivity reg = start(RegisterActivity.class, null);
        type(reg, R.id.phone, newPhone());
        // A two-digit code fails, while 1234 passes. Then mismatched passwords are reported.
        type(reg, R.id.code, "12");
        click(reg, R.id.user_register);
        assertEquals("验证码不正确", toast());
        type(reg, R.id.code, "1234");
        type(reg, R.id.password, "secret1");
        type(reg, R.id.passwordOk, "secret2");
        click(reg, R.id.user_register);
        assertEquals("两次输入密码不一致", toast());
        // With no loading dialog shown and no account stored, every rejection above happened on
        // the screen, without sending a request.
        assertFalse(loading());
        assertFalse(AccountEntity.entity().hasAccount());
    }

    @Test
    public void loginRepliesWrongPasswordUnknownUserExpiredSession() {
        String phone = signUp("secret1");
        AccountEntity.entity().logout();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.phone, phone);
        type(login, R.id.password, "wrong11");
        click(login, R.id.user_login);
        waitToast("密码错误");
        // The password field still holds wrong11, and only the phone changes, to a number never
        // registered.
        type(login, R.id.phone, newPhone());
        click(login, R.id.user_login);
        waitToast("该手机号尚未注册");
        assertFalse(AccountEntity.entity().hasAccount());
        assertFalse(loading());

        signUp("secret1");
        // Replacing the session with one the backend does not know makes the next call meet an
        // expired session.
        AccountEntity.entity().setSessionid("expired");
        boolean[] done = new boolean[1];
        HttpManagerByJson.orderuserinfo(BaseApplication.getContext(), callback(done, null));
        waitFor(() -> done[0]);
        // The call still ended with reply code 0 and the stored session changed, so the client
        // obtained a new session during the call.
        assertNotEquals("expired", AccountEntity.entity().getSessionid());
    }

    @Test
    public void qqAndWeChatSignInReachTheBackend() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.quick_qq);
        waitFor(() -> AccountEntity.entity().isQuick());
        assertEquals("qq-openid", AccountEntity.entity().getOpenqq_id());
        assertEquals("QQ用户", AccountEntity.entity().getNickname());
        // nextStarted takes the intent that LoginActivity queued and returns its class name.
        assertEquals(UpdatePhoneActivity.class.getName(), nextStarted(login));

        AccountEntity.entity().logout();
        LoginActivity wxLogin = start(LoginActivity.class, null);
        click(wxLogin, R.id.quick_wx);
        // The WeChat button opens WXEntryActivity, which completes the sign-in and then finishes
        // itself.
        WXEntryActivity wx = next(wxLogin, WXEntryActivity.class);
        waitFor(() -> AccountEntity.entity().isQuick());
        assertEquals("wx-openid", AccountEntity.entity().getOpenwx_id());
        assertTrue(wx.isFinishing());
    }
}
