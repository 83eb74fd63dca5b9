/*
 * Feeds MyReceiver a notification-opened intent whose extra JSON names a page, then reads which
 * activity it starts. Signed out, any page leads to the login screen; signed in, the named page
 * opens.
 */
package com.syratix.carzs.receiver;

import android.app.Application;
import android.content.Intent;

import com.syratix.carzs.MainActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.activity.wxby.Activity_order_list;
import com.syratix.carzs.base.PreferenceApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static com.syratix.carzs.activity.user.UserTests.reset;
import static com.syratix.carzs.activity.user.UserTests.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    @Before
    public void setUp() {
        reset();
    }

    /**
     * Calls onReceive directly with a {"page": ...} extra and returns the activity the receiver
     * started.
     */
    static Intent tap(String page) {
        Application app = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"page\":\"" + page + "\"}"));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushOpensThePageItNames() {
        // Before sign-in, the order page opens LoginActivity instead, with flag "2".
        Intent login = tap("order");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("2", login.getStringExtra("flag"));
        signUp("secret1");
        // After signUp the same tap opens the order list.
        assertEquals(Activity_order_list.class.getName(), tap("order").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tap("index").getComponent().getClassName());
        // Opening the index page also stores "index" under the "home" preference.
        assertEquals("index", PreferenceApp.getInstance().stringValue("home"));
    }
}
