/*
 * Drives the add-car screen through its multi-city picker and checks what the choice does to the
 * form. The test opens the picker from the add screen, selects two entries through the picker's
 * own row views and confirms. It then checks the add screen's city label, the engine and frame
 * hints, and the frame field's length cap. It also checks that the shared city selection is
 * emptied once the picker is destroyed.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.multiselectcity.MultiSelectCityActivity;
import com.syratix.carzs.activity.user.UserTests;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCarCityTest {

    /**
     * Runs before every test: clears user state through UserTests, then CarFixture starts
     * BackendServer, logs out, evicts cached cars and registers a new random phone account.
     */
    @Before
    public void setUp() throws Exception {
        UserTests.reset();
        CarFixture.signIn();
    }

    /**
     * Matches both the display name and the "allcity" type, so a same-named entry of another type
     * is skipped; the click lands on rl_status of a row view the adapter builds fresh, with no
     * recycled view.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MultiSelectBean.CxyInputConditionsBean bean = (MultiSelectBean.CxyInputConditionsBean) list.getAdapter().getItem(i);
            if (name.equals(bean.getAll_name()) && "allcity".equals(bean.getType())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.rl_status).performClick();
                return;
            }
        }
        // Fails the test instead of silently selecting nothing when no entry matches.
        throw new AssertionError("no city " + name);
    }

    @Test
    public void chosenCitiesSetEngineAndFrameLengths() {
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        add.findViewById(R.id.ll_city).performClick();
        Intent started = shadowOf(add).getNextStartedActivity();
        assertEquals(MultiSelectCityActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MultiSelectCityActivity> picker = Robolectric.buildActivity(MultiSelectCityActivity.class, started).setup();
        MultiSelectCityActivity cities = picker.get();
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        // The list fills asynchronously, so the test waits until it holds seven entries before
        // picking.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        pick(list, "北京");
        pick(list, "南京");
        // navigation_right confirms the selection; idle runs the posted work before the picker is
        // paused, stopped and destroyed.
        cities.findViewById(R.id.navigation_right).performClick();
        TestSupport.idle();
        picker.pause().stop().destroy();
        // The check comes after destroy, so it covers clean-up tied to the picker's teardown.
        assertTrue("the next car starts with no city", DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds().isEmpty());

        // The label joins the picked names with one space, in the order they were picked.
        assertEquals("北京 南京", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        EditText engine = (EditText) add.findViewById(R.id.et_engine_id);
        EditText frame = (EditText) add.findViewById(R.id.et_frame_id);
        assertEquals("完整发动机号", engine.getHint().toString());
        assertEquals("车架号后17位", frame.getHint().toString());
        // Twenty characters go in and the first 17 are kept, so the frame field caps its length at
        // 17.
        frame.setText("LSVAB2180E2123456789");
        assertEquals("LSVAB2180E2123456", frame.getText().toString());
    }
}
