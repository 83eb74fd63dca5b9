/*
 * Robolectric tests drive the violation-detail screen for one car against the backend reached
 * through CarFixture. Before each test, setUp signs in, adds a car with at least two fines, and
 * records its id and fine count; start() then opens the screen for that id and waits until every
 * fine shows as selected. The tests click violation rows, the pay button, the overflow menu, a
 * row's share view and the car header. They then check the started intent, the dialog flow, the
 * local database or the server's car list.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.view.xlistview.XListView;
import com.syratix.carzs.wxapi.WXEntryActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CwzDetailActivityTest {
    /**
     * Car added in setUp; passed to the screen as FLAG_CARID and used to query its stored fines.
     */
    private long id;
    /**
     * Number of fines the backend returned with the car; the screen is expected to preselect all
     * of them.
     */
    private int fines;

    @Before
    public void setUp() throws Exception {
        CarFixture.signIn();
        // The predicate accepts only a car whose fine array holds at least two items, so after one
        // row is unchecked or one fine is paid, at least one fine remains.
        JSONObject car = CarFixture.addCar(f -> f.size() >= 2);
        id = CarFixture.id(car);
        fines = car.getJSONArray("carFineItems").size();
        CarFixture.loadCars(1);
    }

    private CwzDetailActivity start() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CwzDetailActivity.class).putExtra(CwzDetailActivity.FLAG_CARID, id);
        CwzDetailActivity a = Robolectric.buildActivity(CwzDetailActivity.class, it).setup().get();
        // The screen loads its data asynchronously, so a test waits for the summary text before
        // acting; with 3 fines the text must start with "已选3条".
        TestSupport.waitFor(() -> chosen(a).startsWith("已选" + fines + "条"));
        return a;
    }

    private static String chosen(CwzDetailActivity a) {
        return ((TextView) a.findViewById(R.id.cwz_detail_numdesc)).getText().toString();
    }

    /** The first violation row: the list holds its own pull header and the car header before it. */
    private static View firstRow(CwzDetailActivity a) {
        XListView list = (XListView) a.findViewById(R.id.cwz_detail_list);
        return list.getAdapter().getView(2, null, list);
    }

    @Test
    public void loadsViolationsAndTogglesPayableRows() {
        // Clearing the stored fines first means the later wait on queryFines shows that opening
        // the screen writes them back.
        DBManager.Instance().deleteFines(id);
        CwzDetailActivity a = start();
        TestSupport.waitFor(() -> DBManager.Instance().queryFines(id).size() == fines);
        assertTrue("the car stays stored with its fines", DBManager.Instance().queryCars().stream().anyMatch(c -> c.getCar_id() == id));
        XListView list = (XListView) a.findViewById(R.id.cwz_detail_list);
        assertTrue(a.findViewById(R.id.cwz_detail_pay).isEnabled());
        // Position 2 is the first violation; one click unchecks it, so with 3 fines the summary
        // reads "已选2条", and the second click restores "已选3条".
        list.performItemClick(firstRow(a), 2, 2);
        assertTrue(chosen(a).startsWith("已选" + (fines - 1) + "条"));
        list.performItemClick(firstRow(a), 2, 2);
        assertTrue(chosen(a).startsWith("已选" + fines + "条"));

        // With every row selected again, the pay screen must receive the full count as FINE_COUNT.
        a.findViewById(R.id.cwz_detail_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(CwzPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(fines, pay.getIntExtra(CwzPayActivity.FINE_COUNT, 0));

        // finesPayOk takes the unique keys of paid fines; passing one key is expected to remove
        // exactly that stored fine.
        String paid = DBManager.Instance().queryFines(id).get(0).getUnique();
        DBManager.Instance().finesPayOk(Collections.singletonList(paid));
        assertEquals("the paid fine is cleared", fines - 1, DBManager.Instance().queryFines(id).size());
    }

    @Test
    public void menuEditsAndDeletesCar() throws Exception {
        CwzDetailActivity a = start();
        ShadowActivity sa = shadowOf(a);
        // "更多" opens a menu dialog, and getLatestDialog returns that dialog so its entry can be
        // clicked.
        CarFixture.click(a.getWindow().getDecorView(), "更多");
        CarFixture.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑车辆信息");
        // Editing starts AddCarActivity for a result with Result_UpdateCar, carrying the same car
        // id.
        ShadowActivity.IntentForResult edit = sa.getNextStartedActivityForResult();
        assertEquals(AddCarActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(CwzDetailActivity.Result_UpdateCar, edit.requestCode);
        assertEquals(id, edit.intent.getLongExtra(AddCarActivity.FLAG_CARID, 0));

        CarFixture.click(a.getWindow().getDecorView(), "更多");
        CarFixture.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除车辆信息");
        // Deleting needs a second, confirming dialog before the screen finishes.
        CarFixture.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除");
        // The test expects the local car list and the server's car/wz20 list to both be empty once
        // the screen closes.
        TestSupport.waitFor(a::isFinishing);
        assertTrue(DataLayer.with().getCar().isEmpty());
        assertEquals(0, CarFixture.call("car/wz20").getJSONArray("cars").size());
    }

    @Test
    public void sharesOneViolationToWeChat() {
        CwzDetailActivity a = start();
        // The ll_tixing view of a row opens a share dialog, and its "微信" entry starts the WeChat
        // entry activity.
        firstRow(a).findViewById(R.id.ll_tixing).performClick();
        CarFixture.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The share stores "shareimg" under "wxtype" in preferences, which the test reads back.
        assertEquals("shareimg", PreferenceApp.getInstance().stringValue("wxtype"));
    }

    @Test
    public void incompleteCarHeaderOpensCompleteCar() {
        CwzDetailActivity a = start();
        XListView list = (XListView) a.findViewById(R.id.cwz_detail_list);
        // Position 1 is the car header; for the fixture car its toFinishCarInfo view is expected
        // to be visible and to open CompleteCarActivity with the same id.
        View header = list.getAdapter().getView(1, null, list).findViewById(R.id.toFinishCarInfo);
        assertEquals(View.VISIBLE, header.getVisibility());
        header.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompleteCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra(CompleteCarActivity.FLAG_CARID, 0));
    }
}
