/*
 * Tests three helpers: the device id in BaseApplication's device info, its registry of activities
 * closed by removeAll, and the key lookup in FileUtils.readProperties.
 */
package com.syratix.carzs.base;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void deviceIdIsAnMd5Code() {
        String id = (String) BaseApplication.getApplication().getDeviceInfo().get("device_id");
        // The id must be 32 lowercase hex characters and equal SystemUtils.getUidCode.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, SystemUtils.getUidCode());
    }

    @Test
    public void removeAllFinishesTheAddedActivities() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering through both getInstance and getApplication expects one shared registry,
        // since removeAll must finish both activities.
        BaseApplication.getInstance().addActivity(a);
        BaseApplication.getApplication().addActivity(b);

        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        BaseApplication.getInstance().addActivity(closed.get());
        // This activity is destroyed before removeAll, and the test expects removeAll to leave it
        // unfinished.
        closed.pause().stop().destroy();

        BaseApplication.getInstance().removeAll();

        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
        assertFalse("a destroyed activity is no longer held", closed.get().isFinishing());
    }

    @Test
    public void readPropertiesGivesTheValueOfAKey() throws Exception {
        File file = File.createTempFile("meminfo", null);
        FileWriter writer = new FileWriter(file);
        // Lines follow the meminfo format of key, colon, padded value; the lookup must return the
        // trimmed value "3809672 kB".
        writer.write("MemFree:  100 kB\nMemTotal:        3809672 kB\n");
        writer.close();
        assertEquals("3809672 kB", FileUtils.readProperties(file.getPath(), "MemTotal", null));
        // A key with no line in the file yields the given default, here "none".
        assertEquals("none", FileUtils.readProperties(file.getPath(), "SwapTotal", "none"));
    }
}
