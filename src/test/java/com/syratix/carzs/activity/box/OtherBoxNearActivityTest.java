/*
 * Robolectric tests of the nearby places screen against BackendServer, which is started and
 * stopped to turn the network on and off. The first test covers the error alert and its retry,
 * switching the place kind through the popup and storing it as "neartype", and opening a detail
 * screen. The second checks that a kind chosen before the first location fix is the one the first
 * load uses.
 */
package com.syratix.carzs.activity.box;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.pojo.box.NearReply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherBoxNearActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the kind popup and taps one of its rows; the popup is the latest one recorded by the
     * application's shadow.
     */
    private static void pick(OtherBoxNearActivity a, int row) {
        a.findViewById(R.id.type_select).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(row).performClick();
    }

    private static String firstName(ListView list) {
        return ((NearReply.NearPojo) list.getAdapter().getItem(0)).getName();
    }

    @Test
    public void nearbyPlacesOfEachKindAndAParkingDetail() {
        // With the server down and no stored kind, the first load ends in the network error and
        // the default title 停车场.
        BackendServer.stop();
        PreferenceApp.getInstance().setStringValue("neartype", "");
        OtherBoxNearActivity a = Robolectric.buildActivity(OtherBoxNearActivity.class).setup().get();
        TestSupport.waitFor(() -> a.getString(R.string.gfd_alertNetworkError).equals(text(a, R.id.gfd_stateAlert)));
        assertEquals("停车场", text(a, R.id.tv_title));

        BackendServer.start();
        // Tapping the error alert retries the load, which now fills the list with 4 parking
        // places.
        a.findViewById(R.id.gfd_stateAlert).performClick();
        ListView list = (ListView) a.findViewById(R.id.gfd_listView);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("停车场1号", firstName(list));
        assertEquals("5元", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money)).getText().toString());

        // The pin descriptor is kept so the check after all the switches can confirm it is still
        // the same object.
        BitmapDescriptor red = a.mapin_gf;
        String[] kinds = {"4S店", "保养店", "维修店", "洗车店", "配件店"};
        int[] rows = {R.id.ll_4s, R.id.ll_baoyang, R.id.ll_tool, R.id.ll_clean, R.id.ll_parts};
        for (int i = 0; i < rows.length; i++) {
            pick(a, rows[i]);
            // Copied into a local so the lambda below can capture it.
            String kind = kinds[i];
            TestSupport.waitFor(() -> firstName(list).equals(kind + "1号"));
        }
        // The last kind picked, the parts row, is the one stored.
        assertEquals("parts", PreferenceApp.getInstance().stringValue("neartype"));
        assertSame("the parking pin stays red", red, a.mapin_gf);

        // The second row's detail shows its name, count and a distance of 500 in metres.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        BoxNearDetailActivity d = Robolectric.buildActivity(BoxNearDetailActivity.class, detail).setup().get();
        assertEquals("配件店2号", text(d, R.id.near_park_detail_name));
        assertEquals("20", text(d, R.id.near_park_detail_count));
        assertEquals("500", text(d, R.id.near_park_detail_between));
        assertEquals("m", text(d, R.id.near_park_detail_between_unit));

        // A failed load after a switch shows the alert again, and a retry refills the list and
        // hides it.
        BackendServer.stop();
        pick(a, R.id.ll_4s);
        TestSupport.waitFor(() -> a.getString(R.string.gfd_alertNetworkError).equals(text(a, R.id.gfd_stateAlert)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gfd_stateAlert).getVisibility());
        BackendServer.start();
        a.findViewById(R.id.gfd_stateAlert).performClick();
        TestSupport.waitFor(() -> firstName(list).equals("4S店1号"));
        assertEquals(View.GONE, a.findViewById(R.id.gfd_stateAlert).getVisibility());
    }

    @Test
    public void aKindPickedBeforeTheFirstFixLoadsWithIt() {
        BackendServer.start();
        PreferenceApp.getInstance().setStringValue("neartype", "");
        // Only create has run, so there is no location fix yet when the kind is picked; the load
        // after start and resume must use it.
        ActivityController<OtherBoxNearActivity> c = Robolectric.buildActivity(OtherBoxNearActivity.class).create();
        assertNull(c.get().locationListener.getBDLocation());
        pick(c.get(), R.id.ll_4s);
        c.start().resume();
        ListView list = (ListView) c.get().findViewById(R.id.gfd_listView);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && firstName(list).equals("4S店1号"));
    }
}
