/*
 * Checks the hot-spot screen against a running BackendServer: spots load around the current
 * location into a list and the map markers, the gf filter narrows them, and tapping a row opens
 * GfdDetailActivity. Data flows from the backend into the list adapter. The test reads that
 * adapter both to check order and filtering and to find the Serializable item handed on to the
 * detail screen.
 */
package com.syratix.carzs.activity.gfd;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.pojo.gfd.WzpointsReply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GfdActivityTest {

    @Test
    public void hotSpotsAroundTheLocationAndTheirDetail() {
        // The screen fetches its spots over the network, so the local backend must be up before
        // the activity is built.
        BackendServer.start();
        GfdActivity a = Robolectric.buildActivity(GfdActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.gfd_listView);
        // Comparing first and last is only meaningful with at least two rows.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
        int all = list.getAdapter().getCount();
        // One marker is expected per list row.
        assertEquals(all, a.markers.size());
        WzpointsReply.Wzpoints first = (WzpointsReply.Wzpoints) list.getAdapter().getItem(0);
        WzpointsReply.Wzpoints last = (WzpointsReply.Wzpoints) list.getAdapter().getItem(all - 1);
        // Rows come sorted by getBetween, smallest first.
        assertTrue(first.getBetween() <= last.getBetween());

        a.findViewById(R.id.gfd_gf).performClick();
        // The gf filter keeps only items whose high() is true, so the count must drop.
        assertTrue(list.getAdapter().getCount() < all);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(((WzpointsReply.Wzpoints) list.getAdapter().getItem(i)).high());
        }

        // A freshly inflated row view stands in for the tapped view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        WzpointsReply.Wzpoints item = (WzpointsReply.Wzpoints) detail.getSerializableExtra(GfdDetailActivity.ItemKey);
        GfdDetailActivity d = Robolectric.buildActivity(GfdDetailActivity.class, detail).setup().get();
        assertEquals(item.getAddress(), ((TextView) d.findViewById(R.id.gfd_detail_location)).getText().toString());
        assertEquals(item.getLevelString(), ((TextView) d.findViewById(R.id.gfd_detail_type)).getText().toString());
        // The detail screen adds one child view to gfd_detail_infos per detail item.
        assertEquals(item.getDetailItems().size(), ((LinearLayout) d.findViewById(R.id.gfd_detail_infos)).getChildCount());
    }
}
