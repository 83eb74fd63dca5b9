/*
 * Drives the penalty-payment flow end to end on Robolectric: a home-screen cell opens
 * FkdjActivity, submitting a decision number creates an order and opens FkdjOrderDetailActivity,
 * and the detail screen totals the fees and hands off to OrderActivity. Every test signs in first
 * through CarFixture. Each navigation step is checked by pulling the next started Intent off the
 * application shadow with next(), so the steps must be consumed in the order they happen.
 */
package com.syratix.carzs.activity.fkdj;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syratix.carzs.HomeActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.pojo.fkdj.TrafficOrderCreateReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 罚款代缴 by penalty decision number: the old home's module, FkdjActivity and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class FkdjTest {

    @Before
    public void setUp() throws Exception {
        // The order screens need a signed-in account, so a fresh sign-in runs before each test.
        CarFixture.signIn();
    }

    private static Intent next() {
        // A one-slot array lets the polling lambda store the Intent it finds, since a captured
        // local must be effectively final.
        Intent[] found = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the Intent it returns, so each next() call yields the
        // following started activity, and waitFor keeps polling until the app has started one.
        TestSupport.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void homeModuleOpensFkdjWhichCreatesTheOrder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The cell's label is checked before the click so the test fails if module_1 ever shows a
        // different service.
        assertEquals("the cell reads what it opens", "罚款代缴", ((TextView) home.findViewById(R.id.module_1)).getText().toString());
        home.findViewById(R.id.module_1).performClick();
        Intent fkdj = next();
        assertEquals(FkdjActivity.class.getName(), fkdj.getComponent().getClassName());

        // The activity is built from the captured Intent so it receives the same extras the home
        // screen sent.
        FkdjActivity a = Robolectric.buildActivity(FkdjActivity.class, fkdj).setup().get();
        ((EditText) a.findViewById(R.id.et_decision_no)).setText("3101041234567890");
        a.findViewById(R.id.bt_fkdj_submit).performClick();
        Intent detail = next();
        assertEquals(FkdjOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A positive order_id shows the backend really created the order before the detail screen
        // opened.
        assertTrue(((TrafficOrderCreateReply) detail.getSerializableExtra("tReply")).getOrder_id() > 0);
    }

    @Test
    public void orderDetailSumsFeesAndOpensPayment() {
        // The order is built by hand, so this test does not depend on the create call.
        TrafficOrderCreateReply order = new TrafficOrderCreateReply();
        order.setOrder_id(4321L);
        order.setFineFee("200.00");
        order.setDelayFee("5.50");
        order.setServiceFee("20.00");
        order.setProvince("上海");
        order.setCity("上海");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FkdjOrderDetailActivity.class).putExtra("tReply", order);
        FkdjOrderDetailActivity a = Robolectric.buildActivity(FkdjOrderDetailActivity.class, it).setup().get();
        // The shown price is the sum of the three fees: 200.00 + 5.50 + 20.00 = 225.50, with two
        // decimals kept.
        assertEquals("225.50", ((TextView) a.findViewById(R.id.tv_order_price)).getText().toString());

        a.findViewById(R.id.ll_order).performClick();
        Intent pay = next();
        assertEquals(OrderActivity.class.getName(), pay.getComponent().getClassName());
        // The order id arrives as a string, so 4321L becomes "4321".
        assertEquals("4321", pay.getStringExtra(OrderActivity.FLAG_ORDERID));
        assertEquals("225.50", pay.getStringExtra(OrderActivity.FLAG_PAYMENT));
        assertEquals(PayEntry.CwzOrder.getValue(), pay.getStringExtra(OrderActivity.FLAG_PAYENTRY));
        // The detail screen closes itself after handing off to payment.
        assertTrue(a.isFinishing());
    }
}
