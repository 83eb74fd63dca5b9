/*
 * Checks BaseActivity's shared behaviour: event bus delivery while a screen lives, the navigation
 * bar that wraps each layout, and the static screen stack that finishNext and finishPrev read.
 * Screen and TabScreen are minimal subclasses. TabScreen is marked first-level, which hides the
 * back item and makes it the floor that finishNext stops at.
 */
package com.syratix.carzs.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Records every event delivered to onEventMainThread, so tests can count deliveries.
     */
    public static class Screen extends BaseActivity {
        final List<Object> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is placed inside base_content under the navigation bar, which the layout
            // test checks.
            setContentView(R.layout.navigation_item_text_common);
        }

        @Override
        public void onEventMainThread(Object event) {
            events.add(event);
        }
    }

    /**
     * Reports itself first-level, which hides the back item and keeps it open when finishNext
     * runs.
     */
    public static class TabScreen extends Screen {
        @Override
        protected boolean isFirstLevel() {
            return true;
        }
    }

    @Before
    public void clearStack() {
        // mActivities is static and outlives each test, so screens from earlier tests would
        // otherwise sit in the stack.
        BaseActivity.mActivities.clear();
    }

    @Test
    public void screensGetEventsWhileTheyLive() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Delivered only while the screen is registered; TestSupport.idle lets the main-thread
        // delivery run.
        EventBus.getDefault().post("tab");
        TestSupport.idle();
        assertEquals(1, screen.events.size());

        // After destroy the screen is unregistered, so "later" must not arrive and the count stays
        // at 1.
        controller.pause().stop().destroy();
        EventBus.getDefault().post("later");
        TestSupport.idle();
        assertEquals(1, screen.events.size());
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }

    @Test
    public void layoutGoesUnderTheNavigationBarWithABackItem() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.setTitle("标题");
        assertEquals("标题", ((TextView) screen.findViewById(R.id.base_navigation_title)).getText().toString());
        ViewGroup content = (ViewGroup) screen.findViewById(R.id.base_content);
        assertTrue(content.getChildAt(0) instanceof TextView);

        ViewGroup left = (ViewGroup) screen.findViewById(R.id.base_navigation_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        // Tapping the back item finishes a screen that is not first-level.
        left.performClick();
        assertTrue(screen.isFinishing());

        TabScreen tab = Robolectric.buildActivity(TabScreen.class).setup().get();
        assertEquals(View.GONE, tab.findViewById(R.id.base_navigation_left).getVisibility());
    }

    @Test
    public void finishNextClosesEveryScreenAboveTheTabs() {
        TabScreen tab = Robolectric.buildActivity(TabScreen.class).setup().get();
        Screen login = Robolectric.buildActivity(Screen.class).setup().get();
        Screen register = Robolectric.buildActivity(Screen.class).setup().get();

        // With tab, login and register opened in that order, only the screens above the
        // first-level tab are finished.
        BaseActivity.finishNext();

        assertTrue(login.isFinishing());
        assertTrue(register.isFinishing());
        assertFalse(tab.isFinishing());
        assertTrue(BaseActivity.IsFinished(login));
        assertFalse(BaseActivity.IsFinished(tab));
    }

    @Test
    public void finishPrevClosesTheScreenBelow() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();
        Screen third = Robolectric.buildActivity(Screen.class).setup().get();

        // Finishes only the screen directly below third; first and third stay open.
        BaseActivity.finishPrev(third);

        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertFalse(third.isFinishing());
    }
}
