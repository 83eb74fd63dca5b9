/*
 * Tests the help list and balance recharge. Help topics open as Html5Activity pages by position. A
 * recharge with no amount is refused, a WeChat recharge goes through WXPayEntryActivity, and an
 * Alipay recharge does not reach OrderSuccessActivity. Finally the account's assets are read back
 * from the backend to confirm they are still zero.
 */
package com.syratix.carzs.activity.other;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.order.OrderSuccessActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.pojo.orderuserinfo.OrderUserinfoReply;
import com.syratix.carzs.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpRechargeTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void helpListOpensTheTopic() {
        HelpActivity help = start(HelpActivity.class, null);
        ListView list = (ListView) help.findViewById(R.id.xlistView);
        // The list adds header or footer views, so the topic count is read from the wrapped
        // adapter.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
        // Position 2 opens the topic page help/2.html.
        list.performItemClick(null, 2, 2);
        Intent topic = shadowOf(help).getNextStartedActivity();
        assertEquals(Html5Activity.class.getName(), topic.getComponent().getClassName());
        assertEquals("http://web.appsite.example/help/2.html", topic.getStringExtra("apipath"));
    }

    @Test
    public void rechargeByWeChatAndAlipayStaysUnpaid() {
        signUp("secret1");
        RechargeActivity recharge = start(RechargeActivity.class, null);
        click(recharge, R.id.tv_chongzhi);
        assertEquals("充值金额不能为空", toast());
        type(recharge, R.id.tv_price, "50");
        click(recharge, R.id.tv_chongzhi);
        // peek waits without using up the Intent, which is then taken with get.
        waitFor(() -> shadowOf(BaseApplication.getApplication()).peekNextStartedActivity() != null);
        Intent wx = shadowOf(BaseApplication.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, wx);
        assertTrue(entry.isFinishing());

        // pay_zfb switches the payment method before the second recharge.
        click(recharge, R.id.pay_zfb);
        click(recharge, R.id.tv_chongzhi);
        waitFor(() -> !loading());
        try {
            // After loading ends, a short real-time pause and an idle give any late start a chance
            // to appear before checking that none went to OrderSuccessActivity.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestSupport.idle();
        assertNotEquals(OrderSuccessActivity.class.getName(), nextStarted(recharge));

        boolean[] done = new boolean[1];
        String[] json = new String[1];
        // callback sets done and stores the reply text. Assets still at 0.00 show that neither
        // recharge was credited.
        HttpManagerByJson.orderuserinfo(BaseApplication.getContext(), callback(done, json));
        waitFor(() -> done[0]);
        assertEquals("0.00", JSON.parseObject(json[0], OrderUserinfoReply.class).getAssets());
    }
}
