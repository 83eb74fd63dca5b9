/*
 * Exercises the password and phone-number screens. It covers recovering a forgotten password,
 * changing the password and then the phone while signed in, and the error replies to a wrong old
 * password or a wrong code. Each test signs up a new account through UserTests. The recovery test
 * signs in again on the same LoginActivity once ResetPwdActivity has finished.
 */
package com.syratix.carzs.activity.user;

import android.content.Intent;

import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.MD5Encoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PasswordPhoneTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void forgotThenResetPassword() {
        String phone = signUp("secret1");
        AccountEntity.entity().logout();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.user_fogetPassword);
        FogotPwdActivity fogot = next(login, FogotPwdActivity.class);
        type(fogot, R.id.phone, phone);
        click(fogot, R.id.getCode);
        waitFor(() -> text(fogot, R.id.getCode).endsWith("秒"));
        // The last four digits of the number are the code the backend accepts.
        type(fogot, R.id.code, phone.substring(7));
        click(fogot, R.id.user_fogot);
        waitFor(fogot::isFinishing);
        // FogotPwdActivity queues ResetPwdActivity as it finishes, so the reset screen is taken
        // from FogotPwdActivity's queue.
        ResetPwdActivity reset = next(fogot, ResetPwdActivity.class);
        type(reset, R.id.newPassword, "secret2");
        type(reset, R.id.newPasswordOk, "secret2");
        click(reset, R.id.user_reset);
        waitFor(reset::isFinishing);

        // The first login screen is still alive and is reused to sign in with the new password.
        type(login, R.id.phone, phone);
        type(login, R.id.password, "secret2");
        click(login, R.id.user_login);
        waitFor(() -> AccountEntity.entity().isPhone());
    }

    @Test
    public void changePasswordThenPhone() {
        signUp("secret1");
        MyInfoActivity info = start(MyInfoActivity.class, null);
        click(info, R.id.myPwd);
        UpdatePwdActivity pwd = next(info, UpdatePwdActivity.class);
        type(pwd, R.id.oldPassword, "secret1");
        type(pwd, R.id.newPassword, "secret2");
        type(pwd, R.id.newPasswordOk, "secret2");
        click(pwd, R.id.user_update);
        waitFor(pwd::isFinishing);
        // The account now holds the MD5 of the new password.
        assertEquals(MD5Encoder.encode("secret2"), AccountEntity.entity().getPassword());

        click(info, R.id.myPhone);
        UpdatePhoneActivity upd = next(info, UpdatePhoneActivity.class);
        String phone2 = newPhone();
        type(upd, R.id.phone, phone2);
        click(upd, R.id.getCode);
        waitFor(() -> text(upd, R.id.getCode).endsWith("秒"));
        type(upd, R.id.code, phone2.substring(7));
        click(upd, R.id.user_update);
        waitFor(upd::isFinishing);
        assertEquals(phone2, AccountEntity.entity().getMobile());
    }

    @Test
    public void errorRepliesReleaseTheScreen() {
        String phone = signUp("secret1");
        UpdatePwdActivity pwd = start(UpdatePwdActivity.class, null);
        type(pwd, R.id.oldPassword, "wrong11");
        type(pwd, R.id.newPassword, "secret2");
        type(pwd, R.id.newPasswordOk, "secret2");
        click(pwd, R.id.user_update);
        waitToast("原密码错误");
        assertFalse(loading());

        // Starting ResetPwdActivity directly, with code 0000 and the mobile as extras, skips the
        // recovery screen. The backend answers that the code is wrong.
        ResetPwdActivity reset = start(ResetPwdActivity.class,
                new Intent().putExtra("code", "0000").putExtra("mobile", phone));
        type(reset, R.id.newPassword, "secret2");
        type(reset, R.id.newPasswordOk, "secret2");
        click(reset, R.id.user_reset);
        waitToast("验证码错误");
        assertFalse(loading());

        // The latest toast already reads 验证码错误, so it is cleared. Otherwise the wait below would
        // pass at once.
        ShadowToast.reset();
        UpdatePhoneActivity upd = start(UpdatePhoneActivity.class, null);
        type(upd, R.id.phone, newPhone());
        type(upd, R.id.code, "0000");
        click(upd, R.id.user_update);
        waitToast("验证码错误");
        assertFalse(loading());
        // The phone screen stays open after the error reply.
        assertFalse(upd.isFinishing());
    }
}
