/*
 * Robolectric tests cover the traffic-order detail screen, the balance payment screen and the
 * payment success screen. setUp signs in, adds a car with at least one fine, and creates one order
 * covering every fine of that car. It records the order id, the fine count and the total of fine
 * fee plus service fee. next() polls the application for the next started activity, since a start
 * can come after asynchronous work.
 */
package com.syratix.carzs.activity.order;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.cwz.CwzPayOkActivity;
import com.syratix.carzs.activity.ordertrafficinfo.OrderTrafficInfoActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.eunm.PayEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    private long orderId;
    private String total;
    private int count;

    @Before
    public void setUp() throws Exception {
        CarFixture.signIn();
        JSONObject car = CarFixture.addCar(f -> f.size() > 0);
        JSONArray fines = car.getJSONArray("carFineItems");
        List<String> uniques = new ArrayList<>();
        for (int i = 0; i < fines.size(); i++) {
            uniques.add(fines.getJSONObject(i).getString("unique"));
        }
        count = uniques.size();
        JSONObject o = CarFixture.call("order/traffic/create20", "car_id", CarFixture.id(car), "mobile", CarFixture.mobile, "uniques", uniques);
        orderId = o.getLongValue("order_id");
        // BigDecimal addition keeps the larger scale, so "200.00" plus "5" gives "205.00", the
        // exact string the screens are expected to show and pass on.
        total = new BigDecimal(o.getString("fineFee")).add(new BigDecimal(o.getString("serviceFee"))).toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] found = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void trafficOrderDetailShowsFeesAndOpensPayment() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderTrafficInfoActivity.class).putExtra("id", orderId);
        OrderTrafficInfoActivity a = Robolectric.buildActivity(OrderTrafficInfoActivity.class, it).setup().get();
        // The status text turns to "未付款" only after the order detail has loaded, so the later
        // checks see real data.
        TestSupport.waitFor(() -> "未付款".equals(text(a, R.id.tv_status)));
        // The amount is the total prefixed with "￥", and the list has one row per fine in the
        // order.
        assertEquals("￥" + total, text(a, R.id.tv_ordermoney));
        assertEquals("共 " + count + " 条罚款记录", text(a, R.id.tv_fankuainum));
        assertEquals(count, ((ListView) a.findViewById(R.id.lv_order)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());

        // Paying passes the order id as a string, the total and the CwzOrder entry value to
        // OrderActivity.
        a.findViewById(R.id.bt_pay_submit).performClick();
        Intent pay = next();
        assertEquals(OrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), pay.getStringExtra(OrderActivity.FLAG_ORDERID));
        assertEquals(total, pay.getStringExtra(OrderActivity.FLAG_PAYMENT));
        assertEquals(PayEntry.CwzOrder.getValue(), pay.getStringExtra(OrderActivity.FLAG_PAYENTRY));

        // The test expects the loading dialog opened for an order id not created in setUp to close
        // again.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), OrderTrafficInfoActivity.class).putExtra("id", orderId + 1000);
        Robolectric.buildActivity(OrderTrafficInfoActivity.class, unknown).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void orderPaysByBalanceAndShowsSuccess() throws Exception {
        // The screen is expected to show this balance in tv_accont before a payment is chosen.
        BackendServer.setBalanceForTest(CarFixture.mobile, "1000");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra(OrderActivity.FLAG_ORDERID, String.valueOf(orderId)).putExtra(OrderActivity.FLAG_PAYMENT, total)
                .putExtra(OrderActivity.FLAG_PAYENTRY, PayEntry.CwzOrder.getValue());
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, it).setup().get();
        TestSupport.waitFor(() -> text(a, R.id.tv_accont).startsWith("1000"));
        // Choosing the balance option before submitting makes the payment go through the account.
        a.findViewById(R.id.pay_account).performClick();
        a.findViewById(R.id.tv_submit_order).performClick();
        assertEquals(CwzPayOkActivity.class.getName(), next().getComponent().getClassName());
        // The success path stores "cwzorder" as "jiaoyitype", and the server then reports the
        // order with status 1.
        assertEquals("cwzorder", PreferenceApp.getInstance().stringValue("jiaoyitype"));
        JSONObject detail = CarFixture.call("order/list/traffic/info", "id", orderId);
        assertEquals(1, detail.getIntValue("status"));
    }

    @Test
    public void orderSuccessShowsTextsOfTheEntry() {
        // "jiaoyitype" selects which entry's texts the success screen shows; the Oil value gives
        // the fuel-card message.
        PreferenceApp.getInstance().setStringValue("jiaoyitype", PayEntry.Oil.getValue());
        OrderSuccessActivity a = Robolectric.buildActivity(OrderSuccessActivity.class).setup().get();
        assertEquals("恭喜您, 支付成功", text(a, R.id.tv1));
        assertTrue(text(a, R.id.tv2).startsWith("加油卡完成网上充值后"));
        // The submit button only closes the screen.
        a.findViewById(R.id.bt_submit).performClick();
        assertTrue(a.isFinishing());
    }
}
