package com.syratix.carzs.activity.cwz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.manager.DataLayer;

import java.io.IOException;
import java.util.Random;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Test setup against the backend stand-in: a new phone user per test, signed in on the app's
 * account, with cars added for it; plus finding and clicking views by their text.
 */
public final class CarFixture {
    /**
     * Every user in these tests is registered with this password, and signIn stores it on the
     * account.
     */
    public static final String PASSWORD = "123456";
    private static final Random RANDOM = new Random();
    public static String mobile;

    private CarFixture() {
    }

    /**
     * Starts each test as a newly registered user on a running backend, with no car in the app's
     * cache.
     */
    public static void signIn() throws IOException {
        BackendServer.start();
        // Signing out first keeps an earlier test's session off the registration calls; evicting
        // drops that test's cars.
        AccountEntity.entity().logout();
        DataLayer.with().getCar().evictAll();
        // "139" plus eight zero-padded random digits is always 11 digits, e.g. 4217 gives
        // "13900004217".
        mobile = String.format("139%08d", RANDOM.nextInt(100000000));
        call("user/sendMessage", "mobile", mobile);
        // The code sent is the number's last four digits, e.g. "4217"; call fails the test if it
        // is refused.
        JSONObject r = call("user/regist", "mobile", mobile, "code", mobile.substring(7), "password", PASSWORD);
        AccountEntity.entity().setPhoneAccount(r.getLong("uid"), r.getString("session"), mobile, PASSWORD, null, null);
    }

    /** POSTs JSON to the stand-in with the app's current session; the reply must be code 0. */
    public static JSONObject call(String route, Object... kv) throws IOException {
        JSONObject body = new JSONObject();
        // Arguments alternate key, value; keys must be Strings, and an odd count throws on the
        // missing value.
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        String sid = AccountEntity.entity().getSessionid();
        Request req = new Request.Builder()
                .url("http://mb.app-backend.example/czsapp/" + route + (sid == null ? "" : ";JSESSIONID=" + sid))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .build();
        // A new client per call; the reply body is read in full and parsed as one JSON object.
        JSONObject r = JSON.parseObject(new OkHttpClient().newCall(req).execute().body().string());
        assertEquals(r.getString("message"), 0, r.getIntValue("replyCode"));
        return r;
    }

    /** Adds cars until one has violations that pass the test; returns its add20 reply. */
    public static JSONObject addCar(Predicate<JSONArray> fines) throws IOException {
        for (int i = 0; i < 200; i++) {
            // Plates run 10000 to 99998 because nextInt(89999) is 0 to 89998; the engine id
            // changes with each try.
            JSONObject r = call("car/add20", "car_no", "沪A" + (10000 + RANDOM.nextInt(89999)), "engine_id", "E" + i + "5678", "frame_id", "F12345");
            if (fines.test(r.getJSONArray("carFineItems"))) {
                return r;
            }
            // Rejected cars are removed, so the account ends up holding only the returned car.
            call("car/remove", "car_id", r.getJSONObject("car").getLongValue("car_id"));
        }
        throw new AssertionError("no such car");
    }

    public static long id(JSONObject addReply) {
        return addReply.getJSONObject("car").getLongValue("car_id");
    }

    /** Fills the app's car cache the way the app does after sign-in (CarModule, GET car/wz20). */
    public static void loadCars(int count) {
        DataLayer.with().getCar().requireWz20();
        // Waits for the exact size, so count must equal the number of cars on the account.
        TestSupport.waitFor(() -> DataLayer.with().getCar().size() == count);
    }

    /**
     * Depth-first in child order: returns the first TextView whose whole text equals the given
     * text, or null.
     */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Walks up through parents until it reaches one that takes clicks.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idle();
    }
}
