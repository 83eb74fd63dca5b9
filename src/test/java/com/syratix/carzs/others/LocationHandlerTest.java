/*
 * Runs a real LocationHandler lookup and waits for the AreaPojo it hands to its callback, after
 * reset clears the shared state.
 */
package com.syratix.carzs.others;

import com.syratix.carzs.pojo.area.AreaPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LocationHandlerTest {
    @Before
    public void setUp() {
        // Clears the shared state before each test.
        reset();
    }

    @Test
    public void locationFromTheDeviceGivesTheCity() {
        AreaPojo[] got = new AreaPojo[1];
        // The callback runs asynchronously, so the array holds the result until waitFor sees it.
        new LocationHandler(area -> got[0] = area).location();
        waitFor(() -> got[0] != null);
        assertEquals("上海", got[0].getCity());
        assertEquals("S", got[0].getZm());
        // Only the presence of sot is checked, not its value.
        assertNotNull(got[0].getSot());
    }
}
