/*
 * Opens the coupon screen through CardActivity.start from a bare activity, then checks its three
 * tabs. The unused tab lists one coupon whose code embeds the signed-in user id, and the expired
 * tab shows its empty message. After a second sign-in, an auto refresh of the unused tab reloads
 * the list for the new user.
 */
package com.syratix.carzs.activity.card;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.cwz.CarFixture;
import com.syratix.carzs.base.AccountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    private static CardFragment tab(CardActivity a, int position) {
        ViewPager pager = a.viewPager;
        // false skips the page animation.
        pager.setCurrentItem(position, false);
        TestSupport.idle();
        return (CardFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void couponTabsListUnusedExpiredAndUsed() throws Exception {
        CarFixture.signIn();
        // The activity is never set up. It serves only as the context whose started intent is
        // captured.
        Activity account = Robolectric.buildActivity(Activity.class).get();
        CardActivity.start(account);
        CardActivity a = Robolectric.buildActivity(CardActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals("已过期", a.viewPager.getAdapter().getPageTitle(1).toString());

        CardFragment unused = tab(a, 0);
        ListView list = unused.loadMoreListView;
        TestSupport.waitFor(() -> unused.cardAdapter.getCount() == 1);
        // The expected code appends the user id. For example, a user id of 5 gives 券号: NEW5.
        assertNotNull(CarFixture.find(unused.cardAdapter.getView(0, null, list), "券号: NEW" + AccountEntity.entity().getUser_id()));

        CardFragment expired = tab(a, 1);
        TestSupport.waitFor(() -> expired.linearLayout.getVisibility() == View.VISIBLE);
        assertEquals("没有记录", expired.errMsg.getText().toString());

        // pulling down reloads: after signing in as someone else the list shows their coupon
        CarFixture.signIn();
        // The code is computed after the second sign-in, so it holds the new user's id.
        String code = "券号: NEW" + AccountEntity.entity().getUser_id();
        unused.ptrFrameLayoutAdapter.autoRefresh();
        // Only row 0 is checked, so the wait passes only if the refresh replaced the list rather
        // than appending to it.
        TestSupport.waitFor(() -> CarFixture.find(unused.cardAdapter.getView(0, null, list), code) != null);
    }
}
