/*
 * Covers fuel-card top-up and the daily price list. OilCardActivity shows face values and a sale
 * price and checks the card number and phone. It then opens OilCardDetailActivity, which creates
 * an order and goes to OrderActivity. ToDayOilPriceActivity lists prices with the user's province
 * first. The activity under test is kept in field a, which text and fill read. Each test signs in,
 * and the current location is reset afterwards because it lives on the shared AccountEntity.
 */
package com.syratix.carzs.activity.oilcard;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.order.OrderActivity;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.activity.todayoilprice.ToDayOilPriceActivity;
import com.syratix.carzs.activity.wxby.Rows;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.eunm.PayEntry;
import com.syratix.carzs.pojo.area.AreaPojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OilTest {
    /**
     * Set only by openTopUp, so that must run before text or fill.
     */
    private OilCardActivity a;

    @Before
    public void signIn() throws Exception {
        CarFixture.signIn();
    }

    @After
    public void backToDefaultArea() {
        // todaysPricesPutTheUsersProvinceFirst moves the location to 江苏, and this puts the default
        // back for other tests.
        AccountEntity.entity().putCurrentLocation(AreaPojo.DefaultArea());
    }

    private String text(int id) {
        return Rows.text(a.getWindow().getDecorView(), id);
    }

    private void openTopUp() {
        a = Robolectric.buildActivity(OilCardActivity.class).setup().get();
        // The screen is ready once the default face value is priced: ¥100 at 9.9折 gives 99.00.
        TestSupport.waitFor(() -> "99.00".equals(text(R.id.tv_salevalue)));
    }

    private void fill(String card, String name, String phone) {
        ((EditText) a.findViewById(R.id.et_oilcard_no)).setText(card);
        ((EditText) a.findViewById(R.id.et_cardholdername)).setText(name);
        ((EditText) a.findViewById(R.id.et_mobilephone)).setText(phone);
        // Each fill submits the form right away, so a toast or a started activity follows every
        // call.
        a.findViewById(R.id.tv_recharge).performClick();
    }

    @Test
    public void topUpChecksTheInputThenCreatesTheOrderAndGoesToPay() {
        openTopUp();
        fill("", "张三", CarFixture.mobile);
        assertEquals("加油卡号不能为空", ShadowToast.getTextOfLatestToast());
        fill("1000113200000000", "张三", "12345");
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        // Neither failed check may open the detail screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        fill("1000113200000000", "张三", CarFixture.mobile);
        Intent it = Rows.next();
        assertEquals(OilCardDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("张三", it.getStringExtra("name"));
        // Goods id 101 belongs to the default card type; the other card type gives 202.
        assertEquals(101, it.getLongExtra("goods_id", 0));

        OilCardDetailActivity d = Robolectric.buildActivity(OilCardDetailActivity.class, it).setup().get();
        assertEquals("中国石化", Rows.text(d.getWindow().getDecorView(), R.id.tv_oilcardtype));
        assertEquals("1000113200000000", Rows.text(d.getWindow().getDecorView(), R.id.tv_oilcardno));
        d.findViewById(R.id.bt_order).performClick();
        Intent pay = Rows.next();
        assertEquals(PayEntry.Oil.getValue(), pay.getStringExtra(OrderActivity.FLAG_PAYENTRY));
        assertEquals("99.00", pay.getStringExtra(OrderActivity.FLAG_PAYMENT));

        // The description link opens the service agreement in Html5Activity.
        a.findViewById(R.id.tv_oilcard_desc).performClick();
        Intent page = Rows.next();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        Html5Activity h = Robolectric.buildActivity(Html5Activity.class, page).setup().get();
        assertEquals("车助手油卡充值服务协议", Rows.text(h.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://web.example/about/index2.html", shadowOf((WebView) h.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void faceValuesComeFromTheProductsOfTheChosenCard() {
        openTopUp();
        assertEquals("¥100", text(R.id.radioButton1));
        assertEquals("¥500", text(R.id.radioButton2));
        assertEquals("¥1000", text(R.id.radioButton3));
        assertEquals("特享9.9折", text(R.id.preferentialReminder));
        a.findViewById(R.id.radioButton3).performClick();
        // ¥1000 at 9.85折 gives 985.00, so the discount depends on the face value.
        assertEquals("¥985.00", text(R.id.tv_salevalue));
        assertEquals("特享9.85折", text(R.id.preferentialReminder));

        // ll_co switches the card type, which swaps the face-value buttons: radioButton1 is hidden
        // and radioButton5 is shown.
        a.findViewById(R.id.ll_co).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.radioButton1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.radioButton5).getVisibility());
        a.findViewById(R.id.radioButton5).performClick();
        assertEquals("¥495.00", text(R.id.tv_salevalue));
        fill("9030000000000000", "李四", CarFixture.mobile);
        Intent it = Rows.next();
        assertEquals(202, it.getLongExtra("goods_id", 0));
        // The second card type is sent as chargetype 2.
        assertEquals(2, it.getIntExtra("chargetype", 0));
    }

    @Test
    public void todaysPricesPutTheUsersProvinceFirst() {
        AreaPojo area = new AreaPojo();
        area.setProvince("江苏");
        area.setCity("南京");
        AccountEntity.entity().putCurrentLocation(area);
        ToDayOilPriceActivity p = Robolectric.buildActivity(ToDayOilPriceActivity.class).setup().get();
        ListView lv = p.findViewById(R.id.lv_today_oil_price);
        // The wait ends once the list holds its five provinces.
        TestSupport.waitFor(() -> Rows.count(lv) == 5);
        View first = Rows.row(lv, 0);
        assertEquals("江苏", Rows.text(first, R.id.tv_city));
        // The note is shown only on the first row, which belongs to the user's province.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_shengming).getVisibility());
        assertEquals("6.94", ((GridView) first.findViewById(R.id.gv_oial)).getAdapter().getItem(0));
        assertEquals(View.GONE, Rows.row(lv, 1).findViewById(R.id.tv_shengming).getVisibility());
        CarFixture.click(p.getWindow().getDecorView(), "油卡充值");
        // Only the class-name ending is checked.
        assertTrue(Rows.next().getComponent().getClassName().endsWith("OilCardActivity"));
    }
}
