/*
 * Tests CarModule's in-memory rules on hand-built cars, then two runs against the server in which
 * the session is made stale. In those runs, requests sent while the session is stale must all
 * complete after a single silent sign-in. DataLayer is a shared singleton, so the car module is
 * emptied around the rules test.
 */
package com.syratix.carzs.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.cwz.CarManagerActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.manager.data.modules.CarModule;
import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.manager.data.net.TokenManager;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.cwz.CompleteCarReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManagerRulesTest {

    /**
     * A car counts as complete here only when both type_id and buy_date are set.
     */
    private static CarInfoPojo car(long id, int sort, boolean perfect) {
        CarInfoPojo c = new CarInfoPojo();
        c.setCar_id(id);
        c.setSort(sort);
        if (perfect) {
            c.setType_id(7);
            c.setBuy_date("2015-03");
        }
        return c;
    }

    /** Rule: cars are listed by sort; incomplete ones are picked out, or the one asked for. */
    @Test
    public void carModuleGroupsAndChecksIncompleteCars() {
        CarModule cars = DataLayer.with().getCar();
        cars.evictAll();
        // On an empty module the argument alone decides the answer: true returns true and false
        // returns false.
        assertTrue(cars.isCarsInfoPerfect(true));
        assertFalse(cars.isCarsInfoPerfect(false));
        cars.put(Arrays.asList(car(1, 2, false), car(2, 0, true), car(3, 1, false)));
        // Ids come back in ascending sort order: sorts 2, 0 and 1 give ids 2, 3, 1.
        assertEquals(Arrays.asList(2L, 3L, 1L), cars.getAll());
        // With 0, every incomplete car is returned in sort order: id 3 (sort 1), then id 1 (sort
        // 2).
        assertEquals(Arrays.asList(3L, 1L), cars.getCarsWithoutPerfect(0));
        // Naming id 2 returns that car even though it is complete.
        assertEquals(Collections.singletonList(2L), cars.getCarsWithoutPerfect(2));
        assertFalse(cars.isCarsInfoPerfect(false));
        assertTrue(cars.isAuthentication());

        CompleteCarReq req = new CompleteCarReq();
        req.setCompleteCarList(new ArrayList<>());
        for (long id : new long[]{1, 3}) {
            CompleteCarReq.CompleteCarPojo p = new CompleteCarReq.CompleteCarPojo();
            p.setCar_id(id);
            p.setType_id("11");
            p.setBuy_date("2016-01");
            req.getCompleteCarList().add(p);
        }
        // Fills in type and buy date for cars 1 and 3, so no incomplete car remains.
        cars.updateCarsInfo(req);
        assertTrue(cars.isCarsInfoPerfect(false));
        assertTrue(cars.getCarsWithoutPerfect(0).isEmpty());
        // Empties the shared module, so later tests start without these cars.
        cars.evictAll();
    }

    /** Job: a request answered with replyCode -1 is sent again after a silent sign-in. */
    @Test
    public void staleSessionIsRenewedSilently() throws Exception {
        CarFixture.signIn();
        CarFixture.addCar(f -> true);
        CarFixture.loadCars(1);
        CarManagerActivity a = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        AccountEntity.entity().setSessionid("stale");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rsw_car_manager);
        // Measuring and laying out the list makes the RecyclerView create its rows, so
        // getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The delete is sent with the stale session, so it only succeeds after a silent sign-in.
        list.getChildAt(0).findViewById(R.id.btDelete).performClick();
        TestSupport.waitFor(() -> DataLayer.with().getCar().isEmpty());
        assertNotEquals("stale", AccountEntity.entity().getSessionid());
        // The server itself must no longer list the car, not just the local module.
        assertEquals(0, CarFixture.call("car/wz20").getJSONArray("cars").size());
    }

    /** Rule: every request parked while the session is stale goes out again after one sign-in. */
    @Test
    public void parkedRequestsAreAllResent() throws Exception {
        CarFixture.signIn();
        CarFixture.addCar(f -> true);
        AccountEntity.entity().setSessionid("stale");
        CarModule cars = DataLayer.with().getCar();
        // Both this request and the card request below go out with the stale session.
        cars.requireWz20();
        CardModule card = DataLayer.with().getCard();
        card.requireCard(CardModule.CardType.BIND, card.builderCard(CardModule.CardType.BIND, true)).build().call();
        // Waits until both replies have arrived and the token refresh has ended, so neither parked
        // request was dropped.
        TestSupport.waitFor(() -> cars.size() == 1 && card.getLast(CardModule.CardType.BIND) != null
                && card.getLast(CardModule.CardType.BIND).size() == 1 && !TokenManager.getInstance().isRefresh());
        assertNotEquals("stale", AccountEntity.entity().getSessionid());
    }
}
