/*
 * Drives XListView with synthetic drags and footer clicks, and counts how often the listener's
 * onRefresh and onLoadMore run. A pull must be long enough to refresh. A refresh or load already
 * running blocks another until stopRefresh or stopLoadMore is called. Turning pull-load off stops
 * footer clicks from loading. The counters are fields so the anonymous listener can increment
 * them.
 */
package com.syratix.carzs.view.xlistview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.syratix.carzs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private int refreshes;
    private int loads;

    @Test
    public void pullDownRefreshesAndFooterTapLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity, null);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setPullLoadEnable(true);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        activity.setContentView(list);
        TestSupport.idle();

        // A 30-pixel pull must not refresh, while the 390-pixel pulls below must.
        drag(list, 10, 40);
        assertEquals("a short pull does not refresh", 0, refreshes);
        drag(list, 10, 400);
        assertEquals(1, refreshes);
        drag(list, 10, 400);
        assertEquals("no second refresh while one runs", 1, refreshes);
        list.stopRefresh();
        settle();
        drag(list, 10, 400);
        assertEquals(2, refreshes);

        // Subtracting the first visible position turns the last visible adapter position into a
        // child index, which picks the footer when it is on screen.
        View footer = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
        footer.performClick();
        footer.performClick();
        assertEquals("one load at a time", 1, loads);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);

        // After pull-load is turned off, a click on the same footer view must no longer start a
        // load.
        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(2, loads);
    }

    /** Lets the header slide back. */
    private static void settle() {
        // Advances the main looper's clock by one second, running each delayed message that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Sends a down at fromY, then five evenly spaced moves ending at toY, then an up, 10 ms apart,
     * and settles afterwards. For 10 to 400 the moves land at 88, 166, 244, 322 and 400.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
        settle();
    }
}
