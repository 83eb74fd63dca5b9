/*
 * Tests choosing the cities whose violations are queried: MultiSelectCityActivity loads seven
 * rows, a city can be ticked directly or found through SerchCityActivity, and confirming
 * broadcasts "selectcity" and stores the picks in the select-city cache. Helpers such as reset,
 * next, type and click come from UserTests. The search helper reopens the search screen from the
 * list's first row each time it is called.
 */
package com.syratix.carzs.activity.multiselectcity;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;
import com.syratix.carzs.receiver.CityChoseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectCityTest {
    @Before
    public void setUp() {
        // Shared account and app state from UserTests is reset before each test.
        reset();
    }

    /**
     * The first row carries the search entry. The key must match exactly one city, and picking it
     * closes the search screen.
     */
    static void search(MultiSelectCityActivity cities, String key) {
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_serach).performClick();
        SerchCityActivity search = next(cities, SerchCityActivity.class);
        type(search, R.id.et_serach, key);
        ListView found = (ListView) search.findViewById(R.id.lv_city);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
    }

    @Test
    public void pickSearchAndConfirmViolationCities() {
        // "carstatus" set to "add" starts the screen in the add-car mode.
        ActivityController<MultiSelectCityActivity> controller = Robolectric.buildActivity(MultiSelectCityActivity.class,
                new Intent().putExtra("carstatus", "add")).setup();
        MultiSelectCityActivity cities = controller.get();
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("北京".equals(((MultiSelectBean.CxyInputConditionsBean) list.getAdapter().getItem(i)).getAll_name())) {
                // Only 北京 is ticked directly; the loop stops at the first row with that name.
                list.getAdapter().getView(i, null, list).findViewById(R.id.rl_status).performClick();
                break;
            }
        }
        // Ticking a city adds a row, so the count goes from 7 to 8.
        assertEquals(8, list.getAdapter().getCount());
        search(cities, "hang");
        // Together with 北京, the two searches give the three chosen cities checked below.
        search(cities, "南");

        String[] got = new String[1];
        CityChoseReceiver receiver = new CityChoseReceiver();
        // The listener stores the value the confirm broadcast carries.
        receiver.setListener(chose -> got[0] = chose);
        cities.registerReceiver(receiver, new IntentFilter(CityChoseReceiver.CityChoseFilter));
        click(cities, R.id.navigation_right);
        assertEquals("selectcity", got[0]);
        List<MultiSelectBean.CxyInputConditionsBean> chosen =
                DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
        assertEquals(3, chosen.size());
        // The activity is torn down and pending tasks run, so nothing from it is still running
        // into the next test.
        controller.pause().stop().destroy();
        TestSupport.idle();
    }
}
