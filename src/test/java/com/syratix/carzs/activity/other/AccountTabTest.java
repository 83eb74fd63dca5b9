/*
 * Checks the account tab signed out and signed in. It then checks that each entry opens its
 * screen, that sharing to WeChat and QQ reports success, and the about and agreement pages. The
 * UserTests helpers start activities, click views, read text and pop the next started activity.
 */
package com.syratix.carzs.activity.other;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.accountdetails.AccountDetailsActivity;
import com.syratix.carzs.activity.card.CardActivity;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.cwz.CarManagerActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.activity.user.MyInfoActivity;
import com.syratix.carzs.activity.wxby.Activity_order_list;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void showsAccountAndOpensEachEntry() throws Exception {
        AccountActivity tab = start(AccountActivity.class, null);
        // Signed out, the name area reads 注册/登录 and ll_click leads to login.
        assertEquals("注册/登录", text(tab, R.id.tv_account_name));
        click(tab, R.id.ll_click);
        assertEquals(LoginActivity.class.getName(), nextStarted(tab));

        String phone = signUp("secret1");
        // A maintenance order is created for the new account so that the order count below reads
        // 1.
        CarFixture.call("order/jianding/create", "vin", "LSVAA4182E2000001");
        AccountActivity user = start(AccountActivity.class, null);
        assertEquals(phone, text(user, R.id.tv_account_name));
        // The coupon count loads asynchronously; the new account is expected to hold one coupon.
        waitFor(() -> "1张".equals(text(user, R.id.tv_couponsNum)));
        assertEquals("a maintenance order counts", "1", text(user, R.id.myOrderNum));
        assertEquals("0", text(user, R.id.tv_total_account));
        // ids and screens are parallel arrays of ten, and clicking ids[i] must open screens[i].
        // Signed in, ll_click now opens MyInfoActivity instead of login.
        int[] ids = {R.id.ll_order, R.id.ll_click, R.id.tv_mingxing, R.id.tv_chongzhi, R.id.my_coupon, R.id.ll_mycar,
                R.id.ll_qa, R.id.contactUs, R.id.userProcotol, R.id.navigation_right};
        Class<?>[] screens = {Activity_order_list.class, MyInfoActivity.class, AccountDetailsActivity.class,
                RechargeActivity.class, CardActivity.class, CarManagerActivity.class, HelpActivity.class,
                AboutUsActivity.class, Html5Activity.class, ConfigActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(user, ids[i]);
            assertEquals(screens[i].getName(), nextStarted(user));
        }
    }

    @Test
    public void shareTheAppToWeChatAndQQ() {
        AccountActivity tab = start(AccountActivity.class, null);
        click(tab, R.id.recommend);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        // WeChat sharing goes through WXEntryActivity, which shows the success toast and finishes
        // itself.
        WXEntryActivity wx = next(tab, WXEntryActivity.class);
        assertEquals("分享成功", toast());
        assertTrue(wx.isFinishing());

        click(tab, R.id.recommend);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        // The QQ result toast appears asynchronously, so it is waited for.
        waitToast("QQ 分享成功啦");
    }

    @Test
    public void aboutUsAndUserAgreement() {
        AccountActivity tab = start(AccountActivity.class, null);
        click(tab, R.id.contactUs);
        AboutUsActivity about = next(tab, AboutUsActivity.class);
        // The about page prefixes the installed version name with 当前版本V.
        assertEquals("当前版本V" + SystemUtils.getAppVersionName(), text(about, R.id.tv_version));
        click(tab, R.id.userProcotol);
        Html5Activity page = next(tab, Html5Activity.class);
        assertEquals(AccountActivity.USERAGREEMENTURL, page.getIntent().getStringExtra("url"));
        assertEquals("用户协议", page.getIntent().getStringExtra("title"));
    }
}
