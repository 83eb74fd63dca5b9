/*
 * Exercises NewHomeActivity against the shared DataLayer service: weather, banner, car cards and
 * news load on start, pull-to-refresh reloads news, and the toolbar picks a city or opens the car
 * manager. Further tests cover auto-location from system properties, the version check, the
 * complete-car prompt and the pull-up that switches to the news tab. setUp signs in and sets the
 * preference flags that decide which prompts and location paths run. It also tears down the
 * service state shared by all tests. Most checks poll with TestSupport.waitFor because the loads
 * finish asynchronously.
 */
package com.syratix.carzs.activity.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.MainActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.carnews.JSWebActivity;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.cwz.CarManagerActivity;
import com.syratix.carzs.activity.cwz.CompleteCarActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.modules.ServiceModule;
import com.syratix.carzs.pojo.area.AreaPojo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        CarFixture.signIn();
        // With this alert flag true the complete-car popup stays away; promptsToCompleteCarInfo
        // sets it false to make the popup appear.
        PreferenceApp.getInstance().setBooleanValue(ServiceModule.FIELD_V22_ALERT, true);
        // Auto-location is off by default; only autoLocatesThroughLocationStandIn turns it on.
        PreferenceApp.getInstance().setBooleanValue("autolbs", false);
        // DataLayer.with() hands back service state that outlives one test, so it is torn down and
        // its news response nulled before each test.
        DataLayer.with().getService().onDestroy();
        DataLayer.with().getService().setResponse_NewsList(null);
    }

    private NewHomeActivity start() {
        return Robolectric.buildActivity(NewHomeActivity.class).setup().get();
    }

    private static boolean weatherShown(NewHomeActivity a) {
        // "0℃~0℃" is the text the weather view shows before any data arrives, so any other text
        // means weather was loaded.
        return !"0℃~0℃".equals(a.weather.temperature.getText().toString());
    }

    @Test
    public void showsWeatherBannerCarCardsAndNews() throws Exception {
        JSONObject car = CarFixture.addCar(f -> f.size() > 0);
        NewHomeActivity a = start();
        // Waits for all four sections together: weather, five news children, the banner check and
        // a car card showing the added car's number.
        TestSupport.waitFor(() -> weatherShown(a) && a.content.getChildCount() == 5 && DataLayer.with().getService().checkedBanner()
                && CarFixture.find(a.cars, car.getJSONObject("car").getString("car_no")) != null);
        assertTrue(a.weather.walk.getText().toString().contains("限行"));
        assertNotNull(CarFixture.find(a.content, "新款紧凑型轿车上市"));
        // An add-car card is shown besides the user's cars.
        assertNotNull(CarFixture.find(a.cars, "+ 添加车辆"));

        // The banner's first child is its ViewPager, and clicking its first page opens the banner
        // link in JSWebActivity.
        ViewPager pager = (ViewPager) a.banner.getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(JSWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://web.appsite.example/act/"));
    }

    @Test
    public void pullToRefreshReloadsNews() {
        NewHomeActivity a = start();
        TestSupport.waitFor(() -> a.content.getChildCount() == 5);
        // The cached news and the views are cleared so that five children can only come back
        // through the refresh.
        DataLayer.with().getService().setResponse_NewsList(null);
        a.content.removeAllViews();
        a.myPtrFrameLayoutAdapter.autoRefresh();
        TestSupport.waitFor(() -> a.content.getChildCount() == 5);
    }

    @Test
    public void toolbarPicksCityAndOpensCarManager() {
        NewHomeActivity a = start();
        TestSupport.waitFor(() -> weatherShown(a));
        ShadowActivity sa = shadowOf(a);
        a.toolbar.start.performClick();
        // The city picker is started for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), pick.intent.getComponent().getClassName());

        DataLayer.with().getService().setWeatherReplyBean(null);
        // Weather is cleared and the placeholder text restored, so the later weatherShown wait
        // proves a new fetch ran for the chosen city.
        a.weather.temperature.setText("0℃~0℃");
        AreaPojo area = new AreaPojo();
        area.setProvince("北京");
        area.setCity("北京");
        // Result code 1002 carries the chosen AreaPojo under "name", and the toolbar then shows
        // its city.
        sa.receiveResult(pick.intent, 1002, new Intent().putExtra("name", area));
        assertEquals("北京", a.toolbar.start.getText().toString());
        TestSupport.waitFor(() -> weatherShown(a));

        a.toolbar.end.performClick();
        assertEquals(CarManagerActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoLocatesThroughLocationStandIn() {
        // These system properties supply the located province and city. "杭州市" is expected back as
        // "杭州", which is both shown in the toolbar and stored as the current city.
        System.setProperty("baidu.location.province", "浙江省");
        System.setProperty("baidu.location.city", "杭州市");
        try {
            PreferenceApp.getInstance().setBooleanValue("autolbs", true);
            NewHomeActivity a = start();
            TestSupport.waitFor(() -> "杭州".equals(a.toolbar.start.getText().toString()));
            assertEquals("杭州", AccountEntity.entity().getCurrentCity());
        } finally {
            // Cleared in finally so later tests never see a located city.
            System.clearProperty("baidu.location.province");
            System.clearProperty("baidu.location.city");
        }
    }

    @Test
    public void checksVersion() {
        start();
        // Starting the home screen triggers the version check, and the reply is cached on the
        // service.
        TestSupport.waitFor(() -> DataLayer.with().getService().getAppVersionReply() != null);
    }

    private static PopupWindow latestPopup() {
        // Popups are tracked on the application shadow, not the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void promptsToCompleteCarInfo() throws Exception {
        CarFixture.addCar(f -> true);
        // The alert flag is false here, so the complete-car popup is shown.
        PreferenceApp.getInstance().setBooleanValue(ServiceModule.FIELD_V22_ALERT, false);
        NewHomeActivity a = start();
        TestSupport.waitFor(() -> latestPopup() != null
                && latestPopup().isShowing());
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(R.id.btn_exit_dialog_sure).performClick();
        // Confirming the popup sets the alert flag and opens CompleteCarActivity.
        assertTrue(DataLayer.with().getService().isAlert4v22());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompleteCarActivity.class.getName(), next.getComponent().getClassName());
    }

    public static class TabSink {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void onTab(MainActivity.Tab tab) {
            tags.add(tab.getTag());
        }
    }

    @Test
    public void pullingUpPastTheEndOpensNews() {
        NewHomeActivity a = start();
        TabSink sink = new TabSink();
        EventBus.getDefault().register(sink);
        try {
            // A large negative pull of -2000 passes the end of the content, which shows the up
            // view and posts the news tab.
            a.onUp(-2000);
            assertEquals(View.VISIBLE, a.up.getVisibility());
            TestSupport.waitFor(() -> sink.tags.contains(MainActivity.Tab.TAB_NEWS));
        } finally {
            // Unregistered in finally so the default bus does not keep the sink alive into other
            // tests.
            EventBus.getDefault().unregister(sink);
        }
    }
}
