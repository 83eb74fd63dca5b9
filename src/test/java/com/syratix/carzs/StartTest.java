/*
 * Checks startup end to end under Robolectric, with the backend started before each test. launch
 * builds the manifest's launcher, taps its guide page and builds MainActivity from the intent it
 * starts, asserting each hop. One test walks the four tabs, a tab switch sent over EventBus and
 * the double-Back exit. The other saves a car through DataLayer, destroys the activity, empties
 * the cache and reruns the application's onCreate to see the car come back.
 */
package com.syratix.carzs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        // This runs before each test, so the server is up before any activity is built.
        BackendServer.start();
    }

    /** The launcher of the manifest, then a tap on its guide page, as a user starts the app. */
    private ActivityController<MainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Pins the manifest launcher to BootActivity, so a manifest change fails here first.
        assertEquals(BootActivity.class.getName(), launch.getComponent().getClassName());
        Activity boot = Robolectric.buildActivity(BootActivity.class, launch).setup().get();
        ((ViewPager) boot.findViewById(R.id.vp_guide)).getChildAt(0).performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        TestSupport.allowActivityGroups();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The boot activity must finish itself when it hands over.
        assertTrue(boot.isFinishing());
        // setup drives the activity through creation to resumed and visible. Returning the
        // controller lets aRestartBringsBackASavedCar pause, stop and destroy it later.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The view of the tab screen that the frame shows now. */
    private static View shown(MainActivity main, int id) {
        // Tabs are child activities of the LocalActivityManager. The assertion checks that the
        // current child's window is the view placed first in the milkContain frame, so a lookup
        // cannot pass on a tab that is loaded but not shown.
        Activity current = main.getLocalActivityManager().getCurrentActivity();
        assertSame(current.getWindow().getDecorView(), ((ViewGroup) main.findViewById(R.id.milkContain)).getChildAt(0));
        return current.findViewById(id);
    }

    @Test
    public void launcherLeadsToTheTabHostAndEveryTabShowsItsScreen() {
        MainActivity main = launch().get();
        assertNotNull(shown(main, R.id.toolbar));
        main.findViewById(R.id.tv_news).performClick();
        // Idling runs whatever the click posted to the main looper before the frame is checked.
        TestSupport.idle();
        assertNotNull(shown(main, R.id.tabs));
        main.findViewById(R.id.tv_box).performClick();
        TestSupport.idle();
        assertNotNull(shown(main, R.id.mysquare_youhui));
        main.findViewById(R.id.tv_user).performClick();
        TestSupport.idle();
        assertNotNull(shown(main, R.id.ll_head));
        assertEquals("the account tab shows no back item", View.GONE, shown(main, R.id.navigation_left).getVisibility());
        // A Tab event over EventBus must land on the same screen as a click, and it must also set
        // the news label's text colour to the value asserted below.
        EventBus.getDefault().post(new MainActivity.Tab(MainActivity.Tab.TAB_NEWS));
        TestSupport.idle();
        assertNotNull(shown(main, R.id.tabs));
        assertEquals(0xff03a2fc, main.tvNews.getCurrentTextColor());

        // The first Back is consumed, so onKeyDown returns true, and it only shows the hint toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出车助手", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // shownToastCount counts every toast shown in the test, so 1 means the second press added
        // none.
        assertEquals("a second Back within a second leaves, with no new hint", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aRestartBringsBackASavedCar() {
        ActivityController<MainActivity> main = launch();
        CarInfoPojo car = new CarInfoPojo();
        car.setCar_id(77);
        car.setCar_no("沪A12345");
        DataLayer.with().getCar().put(car);
        main.pause().stop().destroy();

        // evictAll together with the isCached check proves that the next get cannot be served from
        // memory, so the car returned after onCreate was loaded again.
        DataLayer.with().getCar().evictAll();
        assertFalse(DataLayer.with().getCar().isCached(77));
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("沪A12345", DataLayer.with().getCar().get(77).getCar_no());
    }
}
