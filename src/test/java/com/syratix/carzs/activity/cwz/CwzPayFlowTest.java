/*
 * Walks the fine-payment screens, from choosing violations to paying the order. Setup signs in and
 * adds cars until one has violations, none of which deducts six or more points. It then records
 * their unique ids and sums their fine and service fees. Tests either chain the screens, passing
 * each started intent to the next, or create the order through order/traffic/create20 and open the
 * confirm screen directly. They then check totals, coupon discounts and which screen each payment
 * method leads to.
 */
package com.syratix.carzs.activity.cwz;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.activity.other.RechargeActivity;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fine payment: condition, order, confirm with coupons and the three ways to pay. */
@RunWith(RobolectricTestRunner.class)
public class CwzPayFlowTest {
    /**
     * Car id, violation uniques and summed fees of the car chosen in setUp, used by every test.
     */
    private long id;
    private List<String> uniques = new ArrayList<>();
    /**
     * BigDecimal keeps the fee strings exact: adding 0.10 and 0.20 gives 0.30, with no binary
     * rounding.
     */
    private BigDecimal fee = BigDecimal.ZERO;
    private BigDecimal service = BigDecimal.ZERO;

    @Before
    public void setUp() throws Exception {
        CarFixture.signIn();
        // Rejects a car if any violation deducts 6 or more points, and also a car with no
        // violations; addCar removes each rejected car and tries another, up to 200 times.
        JSONObject car = CarFixture.addCar(f -> {
            for (int i = 0; i < f.size(); i++) {
                if (f.getJSONObject(i).getIntValue("fine_deduct_points") >= 6) {
                    return false;
                }
            }
            return f.size() > 0;
        });
        id = CarFixture.id(car);
        JSONArray fines = car.getJSONArray("carFineItems");
        for (int i = 0; i < fines.size(); i++) {
            uniques.add(fines.getJSONObject(i).getString("unique"));
            fee = fee.add(new BigDecimal(fines.getJSONObject(i).getString("fine_fee")));
            service = service.add(new BigDecimal(fines.getJSONObject(i).getString("service_fee")));
        }
        CarFixture.loadCars(1);
    }

    /**
     * Polls the application's started-activity queue because screens start the next one after
     * async work; each call takes one intent off the queue, so consecutive calls return
     * consecutive screens. The one-element array lets the lambda store what it found.
     */
    private static Intent next() {
        Intent[] found = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void conditionThenCreatesOrder() {
        // The comma-joined uniques, the count and the fee strings are the values setUp collected
        // for the car.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CwzPayActivity.class)
                .putExtra(CwzPayActivity.FINE_CARID, id).putExtra(CwzPayActivity.FINE_NOS, String.join(",", uniques))
                .putExtra(CwzPayActivity.FINE_COUNT, uniques.size()).putExtra(CwzPayActivity.FINE_PRICE, fee.toString())
                .putExtra(CwzPayActivity.FINE_SERVICE_PRICE, service.toString());
        CwzPayActivity pay = Robolectric.buildActivity(CwzPayActivity.class, it).setup().get();
        // downloadtype is null until the condition reply arrives; the test expects "3" before
        // submitting.
        TestSupport.waitFor(() -> pay.downloadtype != null);
        assertEquals("3", pay.downloadtype);
        pay.findViewById(R.id.cwz_pay_submit).performClick();
        Intent create = next();
        assertEquals(CwzPayCreateOrderActivity.class.getName(), create.getComponent().getClassName());

        CwzPayCreateOrderActivity order = Robolectric.buildActivity(CwzPayCreateOrderActivity.class, create).setup().get();
        // orderid turns positive when the create request returns, and only then is totalMoney
        // read.
        TestSupport.waitFor(() -> order.orderid > 0);
        String total = order.totalMoney;
        // compareTo ignores scale, so "150.0" and "150.00" count as equal; the displayed text must
        // still be exactly ￥ followed by the total string.
        assertEquals(0, new BigDecimal(total).compareTo(fee.add(service)));
        assertEquals("￥" + total, text(order, R.id.cwz_pay_orderMoney));
        order.findViewById(R.id.cwz_pay_submit).performClick();
        Intent confirm = next();
        assertEquals(CwzPayConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm intent must carry the same order id and total string that the create screen
        // holds.
        assertEquals(order.orderid, confirm.getLongExtra("orderid", 0));
        assertEquals(total, confirm.getStringExtra("totalMoney"));

        // With the backend stopped, a second create screen built from the same intent fails its
        // request and shows a toast; submitting then starts nothing.
        BackendServer.stop();
        CwzPayCreateOrderActivity failed = Robolectric.buildActivity(CwzPayCreateOrderActivity.class, create).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        failed.findViewById(R.id.cwz_pay_submit).performClick();
        assertNull("no order, so nothing to confirm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Creates the order directly on the backend and re-parses the reply into
     * TrafficOrderCreate20Reply, so tests can open the confirm screen without the earlier screens.
     */
    private TrafficOrderCreate20Reply createOrder() throws Exception {
        JSONObject o = CarFixture.call("order/traffic/create20", "car_id", id, "mobile", CarFixture.mobile, "uniques", uniques);
        return JSON.parseObject(o.toJSONString(), TrafficOrderCreate20Reply.class);
    }

    /**
     * Fine fee plus service fee as exact decimals, giving the total string the confirm screen
     * receives.
     */
    private static String total(TrafficOrderCreate20Reply order) {
        return new BigDecimal(order.getFineFee()).add(new BigDecimal(order.getServiceFee())).toString();
    }

    /**
     * Builds the confirm screen with the order id, total, description and order extras, and waits
     * until exactly one coupon has loaded and the balance text is filled, since the tests rely on
     * both.
     */
    private ActivityController<CwzPayConfirmActivity> confirm(TrafficOrderCreate20Reply order) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CwzPayConfirmActivity.class)
                .putExtra("orderid", order.getOrder_id()).putExtra("totalMoney", total(order))
                .putExtra("payDesc", "订单含" + order.getNum() + "条违章").putExtra(CwzPayConfirmActivity.FINE_ORDER, order);
        ActivityController<CwzPayConfirmActivity> c = Robolectric.buildActivity(CwzPayConfirmActivity.class, it).setup();
        TestSupport.waitFor(() -> c.get().couponpojolist.size() == 1 && text(c.get(), R.id.tv_accont).length() > 0);
        return c;
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() throws Exception {
        TrafficOrderCreate20Reply order = createOrder();
        CwzPayConfirmActivity a = confirm(order).get();
        // WeChat's radio starts selected, so the first submit goes to WeChat without any choice
        // being made.
        assertEquals("WeChat is the first choice", R.drawable.radio2_selected,
                shadowOf(a.findViewById(R.id.pay_tag_wx).getBackground()).getCreatedFromResId());
        a.findViewById(R.id.cwz_pay_submit).performClick();
        Intent wx = next();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Running the WeChat entry screen with the started intent ends on the fail screen, not the
        // success screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        assertEquals(CwzPayFailActivity.class.getName(), next().getComponent().getClassName());

        // Switching to Alipay and submitting also ends on the fail screen.
        a.findViewById(R.id.pay_zfb).performClick();
        a.findViewById(R.id.cwz_pay_submit).performClick();
        assertEquals(CwzPayFailActivity.class.getName(), next().getComponent().getClassName());
        // order/pay on the same order still returns code 0 afterwards, which the test takes to
        // mean that neither path paid it.
        assertEquals(0, CarFixture.call("order/pay", "order_id", order.getOrder_id()).getIntValue("replyCode"));
    }

    @Test
    public void balancePaysWhenItCoversTheTotal() throws Exception {
        ActivityController<CwzPayConfirmActivity> c = confirm(createOrder());
        CwzPayConfirmActivity a = c.get();
        // The account's starting balance does not cover the total, so submitting opens the
        // recharge screen instead of paying.
        a.findViewById(R.id.pay_account).performClick();
        a.findViewById(R.id.cwz_pay_submit).performClick();
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());

        // After the balance is raised, pause then resume makes the screen show the new balance;
        // the wait sees the new text before submitting again.
        BackendServer.setBalanceForTest(CarFixture.mobile, "1000");
        c.pause().resume();
        TestSupport.waitFor(() -> text(a, R.id.tv_accont).startsWith("1000"));
        a.findViewById(R.id.cwz_pay_submit).performClick();
        Intent ok = next();
        assertEquals(CwzPayOkActivity.class.getName(), ok.getComponent().getClassName());
        // After paying, the backend reports zero unprocessed violations for the car.
        assertEquals(0, CarFixture.call("car/wz20").getJSONArray("cars").getJSONObject(0).getIntValue("unprocessed"));

        CwzPayOkActivity done = Robolectric.buildActivity(CwzPayOkActivity.class, ok).setup().get();
        assertEquals("恭喜您, 支付成功", text(done, R.id.tv1));
        // bt_submit on the success screen finishes it.
        done.findViewById(R.id.bt_submit).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void balanceCoveringTheCouponReducedTotalPays() throws Exception {
        TrafficOrderCreate20Reply order = createOrder();
        // The balance is set to exactly the total minus 5.00, so a total of 150.00 gives 145.00;
        // paying works only once the coupon is applied.
        BackendServer.setBalanceForTest(CarFixture.mobile, new BigDecimal(total(order)).subtract(new BigDecimal("5.00")).toString());
        CwzPayConfirmActivity a = confirm(order).get();
        ListView coupons = (ListView) a.findViewById(R.id.lv_coupon);
        // Tapping the first coupon row selects it before the balance is chosen as the payment
        // method.
        coupons.getAdapter().getView(0, null, coupons).performClick();
        a.findViewById(R.id.pay_account).performClick();
        a.findViewById(R.id.cwz_pay_submit).performClick();
        assertEquals(CwzPayOkActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Rule: a chosen coupon takes its balance off the total; OrderActivity starts with the first one chosen. */
    @Test
    public void couponsReduceTheOrderTotal() throws Exception {
        TrafficOrderCreate20Reply order = createOrder();
        String total = total(order);
        CwzPayConfirmActivity a = confirm(order).get();
        ListView coupons = (ListView) a.findViewById(R.id.lv_coupon);
        coupons.getAdapter().getView(0, null, coupons).performClick();
        // Selecting the coupon shows the total minus 5.00; tapping it again deselects it and
        // restores the original total string.
        assertEquals(new BigDecimal(total).subtract(new BigDecimal("5.00")).toString(), text(a, R.id.cwz_order_money));
        coupons.getAdapter().getView(0, null, coupons).performClick();
        assertEquals(total, text(a, R.id.cwz_order_money));

        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra(OrderActivity.FLAG_ORDERID, String.valueOf(order.getOrder_id())).putExtra(OrderActivity.FLAG_PAYMENT, total)
                .putExtra(OrderActivity.FLAG_PAYENTRY, PayEntry.CwzOrder.getValue());
        OrderActivity o = Robolectric.buildActivity(OrderActivity.class, it).setup().get();
        TestSupport.waitFor(() -> text(o, R.id.tv_totalmoney).length() > 0);
        // The 5.00 drop shows here with no tap at all, even though the full total was passed in
        // FLAG_PAYMENT.
        assertEquals(new BigDecimal(total).subtract(new BigDecimal("5.00")).toString(), text(o, R.id.tv_totalmoney));
    }
}
