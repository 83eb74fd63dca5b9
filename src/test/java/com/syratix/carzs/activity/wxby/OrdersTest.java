/*
 * Tests the order screens against the test backend after CarFixture signs in. Traffic-fine,
 * oil-card and maintenance-report orders are created directly through backend calls. They are then
 * listed, opened and paid from Activity_order_list and the older MyOrderActivity.
 * Activity_order_list shows one kind at a time, chosen in a title drop-down, and each kind is a
 * fragment holding a ViewPager of status tabs; page reaches a tab's list through both fragment
 * managers. Checks read the intents that row taps and buttons queue, and every list check waits
 * because rows arrive from replies.
 */
package com.syratix.carzs.activity.wxby;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.MainActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.myorder.MyOrderActivity;
import com.syratix.carzs.activity.oilcard.OilCardDetailActivity;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.activity.ordertrafficinfo.OrderTrafficInfoActivity;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.view.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void signIn() throws Exception {
        CarFixture.signIn();
    }

    /** Opens My orders the way the account tab does. */
    private static Activity_order_list orders() {
        // All three counters are passed as 0.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), Activity_order_list.class)
                .putExtra("oilNum", 0).putExtra("trafficwzNum", 0).putExtra("valuationNum", 0);
        return Robolectric.buildActivity(Activity_order_list.class, it).setup().get();
    }

    /** Picks a kind in the title's drop-down: 0 违章缴费, 1 维修保养, 2 加油卡充值. */
    private static void choose(Activity_order_list a, int kind) {
        ((View) a.findViewById(R.id.tv_wxby_title).getParent()).performClick();
        // The drop-down is a PopupWindow, so it is reached through the application shadow's latest
        // popup rather than through the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pop.getContentView().findViewById(R.id.lv_wxby);
        Rows.row(lv, kind).findViewById(R.id.tv_wxby_title).performClick();
        TestSupport.idle();
    }

    /** The list of tab i of the kind's pager. */
    private static ListView page(Activity_order_list a, Class<?> kind, int vp, int tab, int list) {
        // Each kind's fragment is added with its class name as tag.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(kind.getName());
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so a page
        // can be found only after the pager has created it. That is why the tests click a status
        // tab before reading its page.
        return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp + ":" + tab).getView().findViewById(list);
    }

    private static long trafficOrder() throws Exception {
        JSONObject car = CarFixture.addCar(f -> f.size() > 0);
        List<String> uniques = new ArrayList<>();
        // Every fine on the new car goes into one order, named by the fines' unique keys.
        JSONArray fines = car.getJSONArray("carFineItems");
        for (int i = 0; i < fines.size(); i++) {
            uniques.add(fines.getJSONObject(i).getString("unique"));
        }
        return CarFixture.call("order/traffic/create20", "car_id", CarFixture.id(car), "mobile", CarFixture.mobile, "uniques", uniques)
                .getLongValue("order_id");
    }

    private static long oilOrder() throws Exception {
        // Goods 101 is ordered with a fixed game user id, and the reply's trade_no is returned as
        // the order id.
        return CarFixture.call("order/oil/create", "goods_id", 101, "mobile", CarFixture.mobile, "game_userid", "1000113200000000")
                .getLongValue("trade_no");
    }

    private static long reportOrder(String vin) throws Exception {
        return CarFixture.call("order/jianding/create", "vin", vin).getLongValue("trade_no");
    }

    @Test
    public void trafficFineOrdersListAndOpenTheirDetail() throws Exception {
        long id = trafficOrder();
        Activity_order_list a = orders();
        // With no kind chosen, the list opens on traffic fines.
        assertEquals("违章缴费", Rows.text(a.getWindow().getDecorView(), R.id.tv_wxby_title));
        ListView lv = page(a, Fragment_wzjf.class, R.id.vp_wzjf, 0, R.id.xlistView);
        TestSupport.waitFor(() -> Rows.count(lv) == 1);
        // A newly created traffic order is listed as unpaid.
        assertEquals("未付款", Rows.text(Rows.row(lv, 0), R.id.tv_status));
        Rows.tap(lv, 0);
        Intent it = Rows.next();
        assertEquals(OrderTrafficInfoActivity.class.getName(), it.getComponent().getClassName());
        // The order id travels as a long extra named id.
        assertEquals(id, it.getLongExtra("id", 0));
    }

    @Test
    public void oilCardOrdersListAndAnUnpaidOneGoesToPay() throws Exception {
        long id = oilOrder();
        Activity_order_list a = orders();
        choose(a, 2);
        assertEquals("加油卡充值", Rows.text(a.getWindow().getDecorView(), R.id.tv_wxby_title));
        ListView lv = page(a, Fragment_jykcz.class, R.id.vp_jykcz, 0, R.id.xlistView);
        TestSupport.waitFor(() -> Rows.count(lv) == 1);
        View row = Rows.row(lv, 0);
        assertEquals("中国石化油卡充值", Rows.text(row, R.id.tv_type));
        assertEquals("订单将在48小时内关闭", Rows.text(row, R.id.tv_remark));
        Rows.tap(lv, 0);
        Intent it = Rows.next();
        // The oil list passes the order id under goods_id. Because the check's default is true,
        // ischuandi must be present and false.
        assertEquals(id, it.getLongExtra("goods_id", 0));
        assertFalse(it.getBooleanExtra("ischuandi", true));

        OilCardDetailActivity d = Robolectric.buildActivity(OilCardDetailActivity.class, it).setup().get();
        // The detail fills its price after it opens, so the test waits for 99.00.
        TestSupport.waitFor(() -> "99.00".equals(Rows.text(d.getWindow().getDecorView(), R.id.tv_orderprice)));
        d.findViewById(R.id.bt_order).performClick();
        Intent pay = Rows.next();
        // The buy button queues OrderActivity with the same id as a string and the Oil payment
        // entry.
        assertEquals(String.valueOf(id), pay.getStringExtra(OrderActivity.FLAG_ORDERID));
        assertEquals(PayEntry.Oil.getValue(), pay.getStringExtra(OrderActivity.FLAG_PAYENTRY));
    }

    @Test
    public void maintenanceOrdersPayTheirOwnOrderAndOpenTheReport() throws Exception {
        // A balance of 1000 lets order/accountPay settle the third order from the account.
        BackendServer.setBalanceForTest(CarFixture.mobile, "1000");
        long first = reportOrder("LSVAA4182E2000001");
        reportOrder("LSVAA4182E2000002");
        long paid = reportOrder("LSVAA4182E2000003");
        CarFixture.call("order/accountPay", "order_id", paid);
        Activity_order_list a = orders();
        choose(a, 1);
        ListView lv = page(a, Fragment_wxby.class, R.id.vp_wxby, 0, R.id.lv_wxby_item);
        // Tab 0 lists all three orders newest first: the paid order ending 0003 at position 0, and
        // the one ending 0001 at position 2.
        TestSupport.waitFor(() -> Rows.count(lv) == 3);

        // a row recycled for another unpaid order pays that order
        View recycled = Rows.row(lv, 1);
        // Row 1's view is passed as convertView for position 2. The pay button must then pay the
        // order the row now shows, not the one the view held before.
        View row = Rows.data(lv).getView(2, recycled, lv);
        assertEquals("LSVAA4182E2000001", Rows.text(row, R.id.tv_wxby_item_vin));
        row.findViewById(R.id.tv_wxby_item_ljzf).performClick();
        Intent pay = Rows.next();
        assertEquals(String.valueOf(first), pay.getStringExtra(OrderActivity.FLAG_ORDERID));
        // The pay intent carries the amount 38.00 and the maintenance payment entry Wb.
        assertEquals("38.00", pay.getStringExtra(OrderActivity.FLAG_PAYMENT));
        assertEquals(PayEntry.Wb.getValue(), pay.getStringExtra(OrderActivity.FLAG_PAYENTRY));

        // Row 0 is the paid order. Its report button opens Activity_wxby_detail with that order's
        // id.
        Rows.row(lv, 0).findViewById(R.id.tv_wxby_item_ckbg).performClick();
        Intent report = Rows.next();
        assertEquals(String.valueOf(paid), report.getStringExtra("orderid"));
        Activity_wxby_detail d = Robolectric.buildActivity(Activity_wxby_detail.class, report).setup().get();
        ListView items = d.findViewById(R.id.lv_wxby_detail);
        // Once loaded, the report shows three items, the VIN and a 1.8T displacement.
        TestSupport.waitFor(() -> Rows.count(items) == 3);
        assertEquals("LSVAA4182E2000003", Rows.text(d.getWindow().getDecorView(), R.id.tv_wxby_detail_cjh));
        assertEquals("1.8T", Rows.text(d.getWindow().getDecorView(), R.id.tv_wxby_detail_pl));
    }

    @Test
    public void statusTabsShowOnlyTheirOrders() throws Exception {
        BackendServer.setBalanceForTest(CarFixture.mobile, "1000");
        reportOrder("LSVAA4182E2000011");
        CarFixture.call("order/accountPay", "order_id", reportOrder("LSVAA4182E2000012"));
        Activity_order_list a = orders();
        choose(a, 1);
        View tabs = a.findViewById(R.id.tabs_wxby);
        // Tabs are picked by their label. Positions 1, 2 and 5 hold the unpaid, paid and closed
        // tabs.
        CarFixture.click(tabs, "待付款");
        ListView unpaid = page(a, Fragment_wxby.class, R.id.vp_wxby, 1, R.id.lv_wxby_item);
        TestSupport.waitFor(() -> Rows.count(unpaid) == 1);
        assertEquals("LSVAA4182E2000011", Rows.text(Rows.row(unpaid, 0), R.id.tv_wxby_item_vin));
        CarFixture.click(tabs, "已付款");
        ListView paid = page(a, Fragment_wxby.class, R.id.vp_wxby, 2, R.id.lv_wxby_item);
        TestSupport.waitFor(() -> Rows.count(paid) == 1);
        assertEquals("LSVAA4182E2000012", Rows.text(Rows.row(paid, 0), R.id.tv_wxby_item_vin));
        CarFixture.click(tabs, "已关闭");
        ListView closed = page(a, Fragment_wxby.class, R.id.vp_wxby, 5, R.id.lv_wxby_item);
        // A count of 0 alone could mean the page has not loaded yet. The non-null adapter is what
        // tells an empty result apart from a page still waiting.
        TestSupport.waitFor(() -> Rows.count(closed) == 0 && closed.getAdapter() != null);
        // The empty-state view sits two levels above the list and is visible when a tab has no
        // orders.
        assertEquals(View.VISIBLE, ((View) closed.getParent().getParent()).findViewById(R.id.ll_noorder).getVisibility());
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // Creates twelve orders of each kind. The report VINs end 110 to 121.
        for (int i = 0; i < 12; i++) {
            reportOrder("LSVAA4182E20001" + (10 + i));
            oilOrder();
        }
        Activity_order_list a = orders();
        choose(a, 1);
        com.syratix.carzs.view.LoadMoreListView lv =
                (com.syratix.carzs.view.LoadMoreListView) page(a, Fragment_wxby.class, R.id.vp_wxby, 0, R.id.lv_wxby_item);
        // The first page holds 10 rows, so 12 orders need a second page.
        TestSupport.waitFor(() -> Rows.count(lv) == 10);
        Rows.scrollToEnd(lv);
        // getCount includes the load-more footer, so 12 data rows show up as 12 plus the footer
        // count.
        TestSupport.waitFor(() -> lv.getCount() == 12 + lv.getFooterViewsCount());
        Rows.scrollToEnd(lv);
        // Scrolling to the end again, with all 12 rows loaded, only shows the 没有更多数据 toast.
        TestSupport.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        choose(a, 2);
        XListView oil = (XListView) page(a, Fragment_jykcz.class, R.id.vp_jykcz, 0, R.id.xlistView);
        TestSupport.waitFor(() -> Rows.count(oil) == 10);
        // The last adapter position lies past the data rows. Clicking the view at that position
        // loads the next page, taking the list from 10 to 12 rows.
        oil.getAdapter().getView(oil.getAdapter().getCount() - 1, null, oil).performClick();
        TestSupport.waitFor(() -> Rows.count(oil) == 12);
    }

    @Test
    public void payingAnInquiryOrderShowsTheResultAndRefreshesThePayScreen() throws Exception {
        Activity_WXBY_inquiry q = Robolectric.buildActivity(Activity_WXBY_inquiry.class).setup().get();
        ((EditText) q.findViewById(R.id.et_wxby_vin)).setText("LSVAA4182E2000099");
        // Inquiring on a VIN creates a maintenance order and opens the pay screen straight away.
        q.findViewById(R.id.tv_wxby_inquiry).performClick();
        Intent pay = Rows.next();
        assertEquals(PayEntry.Wb.getValue(), pay.getStringExtra(OrderActivity.FLAG_PAYENTRY));
        assertEquals("38.00", pay.getStringExtra(OrderActivity.FLAG_PAYMENT));
        // order/list with type 3 returns the new order first, and its id must match the one in the
        // pay intent.
        JSONArray mine = CarFixture.call("order/list", "type", 3).getJSONArray("itemOrders");
        assertEquals(pay.getStringExtra(OrderActivity.FLAG_ORDERID), mine.getJSONObject(0).getString("id"));

        OrderActivity o = Robolectric.buildActivity(OrderActivity.class, pay).setup().get();
        // The pay screen fills its own total, 33.00, which differs from the 38.00 amount carried
        // in the intent.
        TestSupport.waitFor(() -> "33.00".equals(Rows.text(o.getWindow().getDecorView(), R.id.tv_totalmoney)));
        // The result screen is built directly with FLAG_RESULT true, which shows 支付成功.
        Intent result = new Intent(o, Activity_buy_result.class).putExtra(Activity_buy_result.FLAG_RESULT, true);
        Activity_buy_result r = Robolectric.buildActivity(Activity_buy_result.class, result).setup().get();
        assertEquals("支付成功", Rows.text(r.getWindow().getDecorView(), R.id.tv_buyresult_tv1));
        r.findViewById(R.id.tv_buyresult_comfirm).performClick();
        // Confirming closes both the result screen and the pay screen behind it.
        assertTrue(r.isFinishing());
        assertTrue(o.isFinishing());
        assertEquals("33.00", Rows.text(o.getWindow().getDecorView(), R.id.tv_totalmoney));
    }

    @Test
    public void oldMyOrdersShowsBothKindsAndGoesHomeWithFlags() throws Exception {
        trafficOrder();
        oilOrder();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("flags", "2");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, it).setup().get();
        // The online-payment fragment lists the traffic order, and the oil-card tab opened below
        // lists the oil order.
        ListView online = a.getSupportFragmentManager().findFragmentByTag("onlinepayment").getView().findViewById(R.id.xlistView);
        TestSupport.waitFor(() -> Rows.count(online) == 1);
        a.findViewById(R.id.ll_oialcardrecharge).performClick();
        TestSupport.idle();
        ListView oil = a.getSupportFragmentManager().findFragmentByTag("oialcardrecharge").getView().findViewById(R.id.xlistView);
        TestSupport.waitFor(() -> Rows.count(oil) == 1);
        assertEquals("中国石化油卡充值", Rows.text(Rows.row(oil, 0), R.id.tv_type));
        // Earlier starts are cleared, so the next queued intent is the one from the back button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.findViewById(R.id.base_navigation_left).performClick();
        // With flags set to 2, the back button starts MainActivity.
        assertEquals(MainActivity.class.getName(), Rows.next().getComponent().getClassName());
    }
}
