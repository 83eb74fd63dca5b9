/*
 * Checks how WheelView.setCurrentItem treats indexes outside an adapter for 1900 to 2020, which
 * holds 121 items at indexes 0 to 120. Out-of-range indexes are ignored when the wheel is not
 * cyclic and wrapped by the item count when it is. Each real change reaches changing listeners as
 * old and new index.
 */
package com.syratix.carzs.view.wheelview;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void outOfRangeIndexIsRefusedOrWrappedWhenCyclic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new NumericWheelAdapter(1900, 2020));
        List<String> changes = new ArrayList<>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));

        wheel.setCurrentItem(120);
        // 121 is one past the end and -1 is below the start. Neither changes the item or fires the
        // listener, as the change log at the end shows.
        wheel.setCurrentItem(121);
        wheel.setCurrentItem(-1);
        assertEquals(120, wheel.getCurrentItem());

        wheel.setCyclic(true);
        wheel.setCurrentItem(125);
        // 125 - 121 = 4, and likewise -1 + 121 = 120.
        assertEquals(4, wheel.getCurrentItem());
        wheel.setCurrentItem(-1);
        assertEquals(120, wheel.getCurrentItem());

        assertEquals("[0>120, 120>4, 4>120]", changes.toString());
    }
}
