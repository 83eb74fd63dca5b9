/*
 * Exercises the car list, add/edit, sort, delete and completion screens. Each test signs in a new
 * account and seeds cars, either through the app's save button or through CarFixture.addCar plus
 * loadCars, and then drives the screen. It then checks both the app's car cache in DataLayer and
 * the backend's own list, read back through car/wz20. A change that updates only one side
 * therefore fails.
 */
package com.syratix.carzs.activity.cwz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.usedcarappraisal.SelectBrand;
import com.syratix.carzs.adapter.CarManagerAdapter;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {

    /**
     * Every test gets a new random phone account, so the backend starts with no cars for it and
     * the server list starts at index zero.
     */
    @Before
    public void setUp() throws Exception {
        CarFixture.signIn();
    }

    /**
     * Reads the list straight from the backend, bypassing the app cache; index 0 is the only car
     * in the add/edit and completion tests.
     */
    private static JSONArray serverCars() throws Exception {
        return CarFixture.call("car/wz20").getJSONArray("cars");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addsThenEditsCar() throws Exception {
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        type(add, R.id.et_car_no, "沪B66666");
        type(add, R.id.et_engine_id, "123456");
        type(add, R.id.et_frame_id, "F654321");
        // Waiting on isFinishing holds the test until the save has completed and the screen has
        // closed, and only then is the server queried.
        add.findViewById(R.id.bt_save_car).performClick();
        TestSupport.waitFor(add::isFinishing);
        JSONObject stored = serverCars().getJSONObject(0);
        assertEquals("沪B66666", stored.getString("car_no"));
        long id = stored.getLongValue("car_id");
        // The cache is checked as well, against the engine number typed above.
        assertEquals("123456", DataLayer.with().getCar().get(id).getEngine_id());

        // Passing FLAG_CARID turns the same screen into an edit form, prefilled with the stored
        // car.
        Intent edit = new Intent().putExtra(AddCarActivity.FLAG_CARID, id);
        AddCarActivity ed = Robolectric.buildActivity(AddCarActivity.class, edit).setup().get();
        assertEquals("沪B66666", ((TextView) ed.findViewById(R.id.et_car_no)).getText().toString());
        type(ed, R.id.et_car_no, "沪B77777");
        ed.findViewById(R.id.bt_save_car).performClick();
        TestSupport.waitFor(ed::isFinishing);
        // Result_UpdateCar as the result code tells the calling screen that the car changed.
        assertEquals(CwzDetailActivity.Result_UpdateCar, shadowOf(ed).getResultCode());
        assertEquals("沪B77777", DataLayer.with().getCar().get(id).getCar_no());
        assertEquals("沪B77777", serverCars().getJSONObject(0).getString("car_no"));
        // Still one car: editing replaced the stored plate and did not add a second record.
        assertEquals(1, serverCars().size());
    }

    /**
     * RecyclerView creates no child rows until it is measured and laid out, so this forces an
     * exact 480×800 pass before getChildCount counts rows. Calling it again after a change lays
     * out again and shows the new count.
     */
    private RecyclerView rows(CarManagerActivity a) {
        RecyclerView list = a.rswCarManager;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsAndDeletesCars() throws Exception {
        // The predicate accepts any violation list, so each addCar call keeps the first car it
        // adds.
        long first = CarFixture.id(CarFixture.addCar(f -> true));
        CarFixture.addCar(f -> true);
        // loadCars waits until the cache holds two cars, so the screen has both rows when it is
        // built.
        CarFixture.loadCars(2);
        CarManagerActivity a = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        RecyclerView list = rows(a);
        assertEquals(2, list.getChildCount());
        // With rows present, the empty-list view is hidden.
        assertEquals(View.GONE, a.llNoorder.getVisibility());

        // Deleting row 0 is expected to remove the first car added, as the isCached check below
        // requires.
        list.getChildAt(0).findViewById(R.id.btDelete).performClick();
        TestSupport.waitFor(() -> DataLayer.with().getCar().size() == 1);
        assertTrue(!DataLayer.with().getCar().isCached(first));
        assertEquals(1, serverCars().size());
        assertEquals(1, rows(a).getChildCount());
    }

    @Test
    public void sortsCarsAndSavesOrder() throws Exception {
        long first = CarFixture.id(CarFixture.addCar(f -> true));
        long second = CarFixture.id(CarFixture.addCar(f -> true));
        CarFixture.loadCars(2);
        CarManagerActivity a = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        // The first click enters sort mode and relabels the button; the second click ends sort
        // mode and saves the new order.
        a.navigationRight.performClick();
        assertEquals("完成", a.tvSort.getText().toString());
        ((CarManagerAdapter) rows(a).getAdapter()).onItemMove(0, 1);
        a.navigationRight.performClick();
        assertEquals("排序", a.tvSort.getText().toString());
        // The order is saved asynchronously, so the server list is polled; the lambda wraps the
        // checked exception because the wait predicate cannot throw one.
        TestSupport.waitFor(() -> {
            try {
                return serverCars().getJSONObject(0).getLongValue("car_id") == second;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(first, serverCars().getJSONObject(1).getLongValue("car_id"));
    }

    @Test
    public void rowPencilAndAddOpenTheirScreens() throws Exception {
        long id = CarFixture.id(CarFixture.addCar(f -> true));
        CarFixture.loadCars(1);
        CarManagerActivity a = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        View row = rows(a).getChildAt(0);
        // Tapping a row's content opens the detail screen with that car's id.
        row.findViewById(R.id.smContentView).performClick();
        Intent detail = sa.getNextStartedActivity();
        assertEquals(CwzDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra(CwzDetailActivity.FLAG_CARID, 0));
        // ll_paixu on the same row opens the add screen in edit mode for the same car.
        row.findViewById(R.id.ll_paixu).performClick();
        Intent edit = sa.getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra(AddCarActivity.FLAG_CARID, 0));
        // llAdd opens the add screen with no FLAG_CARID, that is, a blank form.
        a.llAdd.performClick();
        Intent add = sa.getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(!add.hasExtra(AddCarActivity.FLAG_CARID));
    }

    @Test
    public void completesCarInfoWithModelAndDate() throws Exception {
        long id = CarFixture.id(CarFixture.addCar(f -> true));
        CarFixture.loadCars(1);
        Intent start = new Intent().putExtra(CompleteCarActivity.FLAG_CARID, id).putExtra(CompleteCarActivity.FLAG_JUMP, false);
        CompleteCarActivity a = Robolectric.buildActivity(CompleteCarActivity.class, start).setup().get();
        // With one car loaded, the screen builds one form holder.
        assertEquals(1, a.holders.length);

        a.holders[0].carTypeChose.performClick();
        assertEquals(SelectBrand.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Instead of running SelectBrand, the test sends the carsppraisal broadcast with model
        // extras; idle delivers it, and modelid 322 later shows up as the cached car's type_id.
        a.sendBroadcast(new Intent("carsppraisal").putExtra("chetype", "朗逸 2016款 1.8T 自动 豪华型")
                .putExtra("modelid", "322").putExtra("seriName", "朗逸").putExtra("seriId", "32"));
        TestSupport.idle();
        assertEquals("朗逸 2016款 1.8T 自动 豪华型", a.holders[0].carTypeChose.getText().toString());

        a.holders[0].carBuyDateChose.performClick();
        TestSupport.idle();
        // The loop leaves picker as the last fragment in the manager, taken to be the date dialog
        // the click just showed.
        DialogFragment picker = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            picker = (DialogFragment) f;
        }
        picker.getDialog().findViewById(R.id.tv_ok).performClick();
        String date = a.holders[0].carBuyDateChose.getText().toString();
        // Confirming the dialog unchanged writes a four-digit year, a dash and a two-digit month.
        assertTrue(date, date.matches("\\d{4}-\\d{2}"));
        a.holders[0].nameEditText.setText("张三");

        // complete saves and finishes the screen; after that the cached car counts as perfect and
        // the backend holds the name, the picked date and the series name.
        a.complete.performClick();
        TestSupport.waitFor(a::isFinishing);
        CarInfoPojo car = DataLayer.with().getCar().get(id);
        assertTrue(car.isPerfect());
        assertEquals(322, car.getType_id());
        JSONObject stored = serverCars().getJSONObject(0);
        assertEquals("张三", stored.getString("name"));
        assertEquals(date, stored.getString("buy_date"));
        assertEquals("朗逸", stored.getString("seri_name"));
    }

    @Test
    public void completeCarClosesWhenNothingIsIncomplete() {
        // As on a device, a screen that finishes in onCreate is destroyed without being resumed.
        ActivityController<CompleteCarActivity> c = Robolectric.buildActivity(CompleteCarActivity.class, new Intent()).create();
        assertTrue(c.get().isFinishing());
        // Destroying straight from the created state must not throw.
        c.destroy();
    }
}
