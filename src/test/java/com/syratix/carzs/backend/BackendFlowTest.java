/*
 * Tests the app's networking end to end against the local BackendServer. Each test first registers
 * and signs in a fresh phone user through signUp, which stores the session in AccountEntity. Later
 * calls through the JSON helpers (okJ), the HttpReq/HttpTask layer (older) and the CarModule
 * dispatcher (listed) all rely on that stored session. Two tests then overwrite the session with
 * "stale" to check that each layer renews it with a silent login and still gets its reply.
 */
package com.syratix.carzs.backend;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.MD5Encoder;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.base.net.HttpInterface;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.base.net.HttpReq;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.account.UserLoginReply;
import com.syratix.carzs.pojo.account.UserRegistReply;
import com.syratix.carzs.pojo.cwz.CarFineItemReply;
import com.syratix.carzs.pojo.cwz.CarQueryReply;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's own network code (OkHttpJsonUtil, HttpReq/HttpTask, Dispatcher with CarModule) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendFlowTest {

    /**
     * Bumped on every signUp and added to a time-based offset, so each test in a run registers a
     * different mobile number.
     */
    private static int next = 0;

    /**
     * Runs once before any test, so every request in the class has a server to reach.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    /**
     * Sends one request through a HttpManagerByJson sender and blocks until a callback fires. It
     * returns the raw JSON only when replyCode is 0. A refusal or transport failure gets a prefix,
     * so the assertion below fails and shows the reply as its message.
     */
    private static String okJ(Map<String, Object> params, Call call) {
        AtomicReference<String> out = new AtomicReference<>();
        call.send(RuntimeEnvironment.getApplication(), params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // A nonzero replyCode counts as refused, so the JSON is prefixed and no longer
                // starts with "{".
                out.set(replyCode == 0 ? json : "refused " + json);
            }

            @Override
            public void onFailure(String message) {
                out.set("failed " + message);
            }
        });
        TestSupport.waitFor(() -> out.get() != null);
        // Every accepted reply must be a JSON object; the stored text doubles as the failure
        // message.
        assertTrue(out.get(), out.get().startsWith("{"));
        return out.get();
    }

    /**
     * Matches the shape of HttpManagerByJson's static senders, so they can be passed as method
     * references such as HttpManagerByJson::caradd20.
     */
    interface Call {
        void send(Context ctx, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack cb);
    }

    /** Registers a new phone user, signs in through HttpReq as AccountSession does, and keeps the account. */
    private static String signUp() {
        // Builds an 11-digit number as "1390000" plus four padded digits; for example next=1 and a
        // nanoTime remainder of 1234 gives 13900001235.
        String mobile = "1390000" + String.format("%04d", ++next + (int) Math.floorMod(System.nanoTime(), 5000L));
        String password = MD5Encoder.encode("secret1");
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        okJ(p, HttpManagerByJson::usersendMessage);
        // The verification code sent is the number's last four digits, 1235 in the example above.
        p.put("code", mobile.substring(7));
        p.put("password", password);
        UserRegistReply reg = JSON.parseObject(okJ(p, HttpManagerByJson::userregist), UserRegistReply.class);

        // Logs in through the older layer; the cast assumes older returned a reply rather than an
        // exception.
        UserLoginReply user = (UserLoginReply) older("login", UserLoginReply.class, "mobile", mobile, "password", password);
        // The uid from registration and the uid from login must name the same account.
        assertEquals(reg.getUid().longValue(), user.getUid());
        // Stores the session so that later requests in the test carry it.
        AccountEntity.entity().setPhoneAccount(user.getUid(), user.getSession(), mobile, password, null, null);
        return mobile;
    }

    /** Sends one request through the older layer (HttpReq, HttpTask) and waits for its reply or error. */
    private static Object older(String action, Class<? extends HttpReply> clazz, Object... params) {
        // Holds either the HttpReply or the Exception, whichever callback runs first; waitFor
        // polls until it is set.
        AtomicReference<Object> out = new AtomicReference<>();
        HttpReq req = HttpReq.req(new HttpInterface() {
            @Override
            public void requestOk(HttpReply reply, int requestCode) {
                out.set(reply);
            }

            @Override
            public void requestFail(Exception e, int requestCode) {
                out.set(e);
            }
        }, action, clazz);
        // params alternate key and value, so their length must be even.
        for (int i = 0; i < params.length; i += 2) {
            req.putParam((String) params[i], params[i + 1]);
        }
        Http.Call(req);
        TestSupport.waitFor(() -> out.get() != null);
        return out.get();
    }

    /**
     * Adds a car with a fixed frame id and parses the reply, which holds the stored car and its
     * violation items.
     */
    private static CarFineItemReply addCar(String plate, String engine) {
        Map<String, Object> car = new HashMap<>();
        car.put("car_no", plate);
        car.put("engine_id", engine);
        car.put("frame_id", "LFV2A21K");
        return JSON.parseObject(okJ(car, HttpManagerByJson::caradd20), CarFineItemReply.class);
    }

    /** Lists the cars as CarModule.requireWz20 does, and waits until the Dispatcher has handed the reply on. */
    private static CarInfoPojo listed(long carId) {
        AtomicBoolean done = new AtomicBoolean();
        // Clears cached cars first, so the get below can only return what this call loaded.
        DataLayer.with().getCar().evictAll();
        // onFinish sets the flag once the dispatcher has passed the reply on, which is when the
        // module holds the new list.
        DataLayer.with().getCar().builderWz20Rsp().onFinish(() -> done.set(true)).build().call();
        TestSupport.waitFor(done::get);
        return DataLayer.with().getCar().get(carId);
    }

    @Test
    public void registerLoginAddCarAndListItsViolations() {
        signUp();
        CarFineItemReply added = addCar("沪A12341", "E1");
        long carId = added.getCar().getCar_id();
        assertTrue(added.getCarFineItems().size() > 0);

        CarInfoPojo car = listed(carId);
        assertEquals("沪A12341", car.getCar_no());
        // The listed car's unprocessed count must equal the number of violation items returned
        // when it was added, and its fine fee must match too.
        assertEquals(added.getCarFineItems().size(), car.getUnprocessed());
        assertEquals(added.getCar().getFine_fee(), car.getFine_fee());
    }

    @Test
    public void staleSessionIsRenewedBySilentLoginAndTheRequestGoesThrough() {
        signUp();
        long carId = addCar("沪B55555", "E55555").getCar().getCar_id();
        // Overwriting the session forces the server to refuse the next request.
        AccountEntity.entity().setSessionid("stale");

        assertEquals("沪B55555", listed(carId).getCar_no());
        // The list still arrived, and the session changed, which shows a silent login ran and the
        // request was resent.
        assertNotEquals("stale", AccountEntity.entity().getSessionid());
    }

    @Test
    public void olderLayerRenewsAStaleSessionAndSendsTheRequestAgain() {
        signUp();
        addCar("沪C66666", "E66666");
        AccountEntity.entity().setSessionid("stale");

        // Returns either a CarQueryReply or an exception; String.valueOf shows which in the
        // failure message.
        Object reply = older("car/wz20", CarQueryReply.class);
        assertTrue(String.valueOf(reply), reply instanceof CarQueryReply);
        assertEquals("沪C66666", ((CarQueryReply) reply).getCars().get(0).getCar_no());
        assertNotEquals("stale", AccountEntity.entity().getSessionid());
    }
}
