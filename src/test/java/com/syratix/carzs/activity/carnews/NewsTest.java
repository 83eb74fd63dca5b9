/*
 * Each test first opens the news tab inside MainActivity's activity group and waits for the pager
 * adapter. The tests then cover three areas. The first is the rows of the per-class news lists and
 * switching between tabs. The second is paging up to an empty page, and a pull-down refresh driven
 * by raw touch events. The third is an item that opens JSWebActivity, whose WebView stays hidden
 * until the page reports back through the injected script, with a share dialog behind the right
 * navigation item.
 */
package com.syratix.carzs.activity.carnews;

import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syratix.carzs.MainActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.activity.wxby.Rows;
import com.syratix.carzs.carhepler.LoadMoreListView;
import com.syratix.carzs.carhepler.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Activity_CarNews news;

    @Before
    public void openNewsTab() {
        BackendServer.start();
        // This must run before MainActivity is built, since the news screen is a child of its
        // LocalActivityManager.
        TestSupport.allowActivityGroups();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_news).performClick();
        // The news activity is looked up by the id "news" under which the manager holds it.
        news = (Activity_CarNews) ((ActivityGroup) main).getLocalActivityManager().getActivity("news");
        ViewPager vp = news.findViewById(R.id.vp);
        // list() reads fragments that the adapter creates, so setup waits until the adapter is
        // set.
        TestSupport.waitFor(() -> vp.getAdapter() != null);
    }

    private LoadMoreListView list(int tab) {
        // The news activity's first fragment hosts the pager, and its child manager holds the page
        // fragments.
        Fragment guide = news.getSupportFragmentManager().getFragments().get(0);
        // The tag follows FragmentPagerAdapter's naming of pager id and item id. With the item id
        // equal to the position, tab 2 gives android:switcher:<vp id>:2. A page that has not been
        // created yet is not found.
        Fragment item = guide.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab);
        return item.getView().findViewById(R.id.lv);
    }

    @Test
    public void tabsShowTheClassesAndEachTabItsNews() {
        ViewPager vp = news.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        LoadMoreListView first = list(0);
        // The first class page has two rows, and row 1 carries three images and a tag.
        TestSupport.waitFor(() -> Rows.count(first) == 2);
        assertEquals("新款紧凑型轿车上市", Rows.text(Rows.row(first, 0), R.id.tv_name));
        assertEquals("阅读:1203", Rows.text(Rows.row(first, 0), R.id.tv_readcount));
        View many = Rows.row(first, 1);
        assertEquals(View.VISIBLE, many.findViewById(R.id.iv_img03).getVisibility());
        assertEquals("SUV", ((TextView) ((android.view.ViewGroup) many.findViewById(R.id.ll_tag)).getChildAt(0)).getText().toString());

        // Clicking the tab titled 视频 selects page 2, whose fragment list(2) then finds.
        CarFixture.click(news.findViewById(R.id.tabs), "视频");
        LoadMoreListView video = list(2);
        TestSupport.waitFor(() -> Rows.count(video) == 1);
        View row = Rows.row(video, 0);
        assertEquals("试驾视频：城市通勤", Rows.text(row, R.id.tv_name));
        // A video row wraps its image in a FrameLayout.
        assertTrue(row.findViewById(R.id.iv_img).getParent() instanceof FrameLayout);
    }

    @Test
    public void loadMoreEndsOnAnEmptyPageAndPullingRefreshesFromTheStart() {
        LoadMoreListView lv = list(0);
        TestSupport.waitFor(() -> Rows.count(lv) == 2);
        // The first page already holds both items, so the next load gets an empty page and ends
        // with the toast without adding rows.
        Rows.scrollToEnd(lv);
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Rows.count(lv));

        RefreshLayout refresh = (RefreshLayout) lv.getParent();
        // A down at y 10, a move to y 800 and an up there make a 790-pixel pull. The events go
        // straight to onTouchEvent, so no dispatch or interception is involved.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 800, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 800, 0));
        TextView state = refresh.findViewById(R.id.tv_header);
        // Right after the release, and before any looper work runs, the header already shows the
        // refreshing text.
        assertEquals("正在刷新", state.getText().toString());
        TestSupport.waitFor(() -> "刷新完成".equals(state.getText().toString()));
        // The refresh reloads from the first page, so the two rows are replaced rather than added
        // to.
        assertEquals(2, Rows.count(lv));
    }

    @Test
    public void anItemOpensInTheWebPageThatShowsAfterHeadJsAndShares() {
        LoadMoreListView lv = list(0);
        TestSupport.waitFor(() -> Rows.count(lv) == 2);
        // The tap also changes the row's title colour, which is checked below.
        Rows.tap(lv, 0);
        Intent it = Rows.next();
        assertEquals(JSWebActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("http://web.appsite.example/news/1.html", it.getStringExtra("url"));
        assertEquals(0xff8d8d8d, ((TextView) Rows.row(lv, 0).findViewById(R.id.tv_name)).getCurrentTextColor());

        JSWebActivity web = Robolectric.buildActivity(JSWebActivity.class, it).setup().get();
        WebView wv = web.findViewById(R.id.webview);
        assertEquals("车资讯", Rows.text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://web.appsite.example/news/1.html", shadowOf(wv).getLastLoadedUrl());
        // The WebView stays GONE while the page loads.
        assertEquals(View.GONE, wv.getVisibility());
        // onPageFinished is called by hand because Robolectric loads no page. The client answers
        // by loading a javascript: url that calls jsObj.navigationOver().
        shadowOf(wv).getWebViewClient().onPageFinished(wv, it.getStringExtra("url"));
        String injected = shadowOf(wv).getLastLoadedUrl();
        assertTrue(injected, injected.startsWith("javascript:") && injected.contains("jsObj.navigationOver()"));
        // The bridge callback is invoked directly because Robolectric runs no JavaScript. After
        // idling, the WebView is visible.
        web.navigationOver();
        TestSupport.idle();
        assertEquals(View.VISIBLE, wv.getVisibility());

        // The right navigation item opens the share dialog, checked as the latest dialog and
        // showing.
        web.findViewById(R.id.navigation_right).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
