/*
 * Puts the backend and the app's static singletons into a known state, mostly by writing private
 * static fields through reflection; reset runs before any screen is built. The screen helpers
 * start activities, follow the intents they queue, type into and read TextViews, and click views
 * by id or by shown text. signUp registers a new random phone number through the app's own HTTP
 * calls and stores it as the signed-in account. callback turns each reply into a done flag that
 * tests wait on, and fails the test on anything but reply code 0.
 */
package com.syratix.carzs.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.MD5Encoder;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.modules.SelectCityModule;
import com.syratix.carzs.pojo.account.UserRegistReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.PayUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account and valuation tests. */
public final class UserTests {
    private UserTests() {
    }

    /**
     * Starts the backend and drops app singletons that an earlier test left behind (among them the
     * EventBus, whose main-thread poster stays stuck when a test ends with an event still queued).
     */
    public static void reset() {
        BackendServer.start();
        BaseActivity.mActivities.clear();
        // The default EventBus is dropped so getDefault builds a new one, and the data layer's
        // dispatcher is registered on that new bus. Registering before the drop would leave the
        // dispatcher on the old bus.
        setStatic(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(DataLayer.with().getDispatcher());
        PreferenceApp.instance = null;
        PreferenceApp.mPreferences = null;
        // Clearing these static fields drops the account, database manager, loading dialog and
        // payment helper the previous test left.
        setStatic(AccountEntity.class, "entity", null);
        setStatic(DBManager.class, "instance", null);
        setStatic(DialogHelper.class, "loadingDialog", null);
        setStatic(PayUtil.class, "instanse", null);
        // Cached cars are evicted and a new SelectCityModule is set, so no city choice from an
        // earlier test remains.
        DataLayer.with().getCar().evictAll();
        setField(DataLayer.with(), "selectCityModule", new SelectCityModule());
    }

    /**
     * Writes a static field by name, even a private one. Any failure, such as a renamed field,
     * becomes an AssertionError that fails the test.
     */
    static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks the field up only on the object's own runtime class, not on its superclasses.
     */
    static void setField(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True only while DialogHelper's shared loading dialog exists and is showing.
     */
    public static boolean loading() {
        try {
            Field f = DialogHelper.class.getDeclaredField("loadingDialog");
            f.setAccessible(true);
            Dialog d = (Dialog) f.get(null);
            return d != null && d.isShowing();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that from asked for last, checking that it is of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    public static String nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Also removes the intent from the queue, and returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * setText fires the view's text watchers, but no click or key event.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast is text. */
    public static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    /** Clicks the view under root that shows text (or its clickable parent). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the nearest clickable ancestor, since the listener may sit on a layout around
        // the label. The loop stops at the root, whose parent is not a View.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idle();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals text
     * exactly, or null.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static String newPhone() {
        // nextInt(1000000000) gives 0 to 999999999, padded to nine digits, so the number always
        // has 11 digits. For example, 4217 becomes 13000004217.
        return "13" + String.format("%09d", new Random().nextInt(1000000000));
    }

    /** Registers phone with password on the backend through the app's calls and signs in as it. */
    public static String signUp(String password) {
        String phone = newPhone();
        final Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        final boolean[] done = new boolean[1];
        HttpManagerByJson.usersendMessage(BaseApplication.getContext(), params, callback(done, null));
        TestSupport.waitFor(() -> done[0]);
        // The same map is reused, so the registration keeps the mobile and adds the code (the last
        // four digits) and the MD5 password.
        params.put("code", phone.substring(7));
        params.put("password", MD5Encoder.encode(password));
        final String[] json = new String[1];
        // The flag is cleared first. Otherwise the wait below would end at once on the first
        // call's true.
        done[0] = false;
        HttpManagerByJson.userregist(BaseApplication.getContext(), params, callback(done, json));
        TestSupport.waitFor(() -> done[0]);
        UserRegistReply r = JSON.parseObject(json[0], UserRegistReply.class);
        // Signs in locally by storing the reply's uid and session, without going through the login
        // screen.
        AccountEntity.entity().setPhoneAccount(r.getUid(), r.getSession(), phone, MD5Encoder.encode(password), null, null);
        return phone;
    }

    public static OkHttpJsonUtil.HttpCallBack callback(final boolean[] done, final String[] json) {
        return new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String responseJson, int replyCode) {
                // A nonzero reply code fails the test, with the reply JSON as the message.
                assertEquals(responseJson, 0, replyCode);
                if (json != null) {
                    json[0] = responseJson;
                }
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
                // Failures reported through onFailure also fail the test.
                throw new AssertionError(message);
            }
        };
    }
}
