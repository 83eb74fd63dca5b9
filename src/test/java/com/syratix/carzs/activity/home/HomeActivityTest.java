/*
 * Checks that the home banner's weather icon matches the weather code the backend sent. The test
 * starts the backend and clears the cached "advindex" reply, then waits for the banner adapter to
 * exist. It reads the "fa" code back from the cached reply and builds the first page, then
 * compares that page's icon resource with the drawable named "weather_" plus that code.
 */
package com.syratix.carzs.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.PreferenceApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void bannerShowsTheIconOfTheWeatherCode() {
        BackendServer.start();
        // An empty cache means the value read later can only come from the reply the screen
        // fetched.
        PreferenceApp.getInstance().setStringValue("advindex", "");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager banner = (ViewPager) a.findViewById(R.id.viewpager);
        TestSupport.waitFor(() -> banner.getAdapter() != null);
        String fa = JSON.parseObject(PreferenceApp.getInstance().stringValue("advindex"))
                .getJSONObject("weatherReply").getJSONObject("weatherId").getString("fa");
        View page = (View) banner.getAdapter().instantiateItem(banner, 0);
        ImageView icon = (ImageView) page.findViewById(R.id.icon_weather);
        // getIdentifier resolves the drawable by name, so a code "01" must map to weather_01; the
        // shadow's created-from id must equal it.
        int expected = a.getResources().getIdentifier("weather_" + fa, "drawable", a.getPackageName());
        assertEquals(expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
