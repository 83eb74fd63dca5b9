/*
 * Opens the violation list with one car loaded and checks the car row, the footer and the link to
 * that car's details.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.AccountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old violation list, started without extras as the old home starts it. */
@RunWith(RobolectricTestRunner.class)
public class CwzActivityTest {

    @Test
    public void listsCarsAndOpensTheirViolations() throws Exception {
        CarFixture.signIn();
        long id = CarFixture.id(CarFixture.addCar(f -> true));
        // The account's car count is set to one, matching the single car loaded into the cache.
        AccountEntity.entity().setMyCarCount(1);
        CarFixture.loadCars(1);
        CwzActivity a = Robolectric.buildActivity(CwzActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.carsView);
        // A count of two is the car row plus the footer; the wait covers the list filling
        // asynchronously.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View footer = list.getAdapter().getView(1, null, list);
        // With a car present, the footer's ll_zhuce section stays hidden.
        assertEquals(View.GONE, footer.findViewById(R.id.ll_zhuce).getVisibility());
        // Clicking position 0 opens the detail screen carrying that car's id.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CwzDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra(CwzDetailActivity.FLAG_CARID, 0));
    }
}
