/*
 * Signs in a fixture user, funds the account and pays twelve orders from the balance, then opens
 * the statement screen. It checks a first page of ten rows, a load of the remaining two when
 * scrolled to the end, an end-of-data toast on the next scroll, and that the recharge item starts
 * RechargeActivity.
 */
package com.syratix.carzs.activity.accountdetails;

import android.content.Intent;
import android.view.View;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.other.RechargeActivity;
import com.syratix.carzs.activity.wxby.Rows;
import com.syratix.carzs.carhepler.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @Test
    public void statementShowsTheBalanceAndPagesThroughTheEntries() throws Exception {
        CarFixture.signIn();
        // The balance must be set before the loop, because every order below is paid from it.
        BackendServer.setBalanceForTest(CarFixture.mobile, "1000");
        for (int i = 0; i < 12; i++) {
            // Each VIN differs only in its last two digits, 10 through 21, so the twelve orders
            // are distinct. For example, i = 0 gives LSVAA4182E2000210.
            long id = CarFixture.call("order/jianding/create", "vin", "LSVAA4182E20002" + (10 + i)).getLongValue("trade_no");
            CarFixture.call("order/accountPay", "order_id", id);
        }
        // The balance shown in the header is checked against this extra's value.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AccountDetailsActivity.class).putExtra("assents", "544.00");
        AccountDetailsActivity a = Robolectric.buildActivity(AccountDetailsActivity.class, it).setup().get();
        LoadMoreListView lv = a.findViewById(R.id.lv_account);
        // waitFor keeps idling the main looper until the first page has come back from its
        // background call.
        TestSupport.waitFor(() -> Rows.count(lv) == 10);
        View root = a.getWindow().getDecorView();
        assertEquals("544.00", Rows.text(root, R.id.tv_assents));
        View row = Rows.row(lv, 0);
        assertEquals("消费", Rows.text(row, R.id.tv_bussinessType));
        assertEquals("-38.00 元", Rows.text(row, R.id.tv_operationAccount));

        // The first scroll to the end loads the second page. The second scroll finds nothing more
        // and only shows a toast, so the count stays at 12.
        Rows.scrollToEnd(lv);
        TestSupport.waitFor(() -> Rows.count(lv) == 12);
        Rows.scrollToEnd(lv);
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, Rows.count(lv));

        a.findViewById(R.id.tv_chongzhi).performClick();
        assertEquals(RechargeActivity.class.getName(), Rows.next().getComponent().getClassName());
    }
}
