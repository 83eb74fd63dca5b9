/*
 * Opens the box tab while signed out and with isFrist cleared, waits until both grids have their
 * tiles, and taps each tile. It checks which activity each tile starts and, for the web tiles, the
 * url extra. The exam tile is tapped twice, once for each value of isFrist, to reach both of its
 * targets.
 */
package com.syratix.carzs.activity.box;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.activity.carnews.JSWebActivity;
import com.syratix.carzs.activity.cxjsj.CxCalcActivity;
import com.syratix.carzs.activity.daiban.DaiBanActivity;
import com.syratix.carzs.activity.todayoilprice.ToDayOilPriceActivity;
import com.syratix.carzs.activity.usedcarappraisal.HelpSellActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoxActivityTest {

    private static Intent tap(Activity a, GridView grid, int position) {
        // getView builds a fresh row only to have a view to pass. The position doubles as the row
        // id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        TestSupport.idle();
        // getNextStartedActivity pops the intent, so each tap is checked only against what it
        // started itself.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void boxTabGridsOpenTheirScreens() {
        BackendServer.start();
        AccountEntity.entity().logout();
        PreferenceApp.getInstance().setBooleanValue("isFrist", false);
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class).setup().get();
        GridView youhui = (GridView) box.findViewById(R.id.mysquare_youhui);
        GridView service = (GridView) box.findViewById(R.id.mysquare_service);
        // The grids fill asynchronously. The counts 7 and 3 are the tile ranges that the loop and
        // the taps below index into.
        TestSupport.waitFor(() -> youhui.getAdapter().getCount() == 7 && service.getAdapter().getCount() == 3);

        // Signed out, tiles 2 and 3 lead to LoginActivity.
        Class<?>[] screens = {DaiBanActivity.class, CxCalcActivity.class, LoginActivity.class, LoginActivity.class,
                HelpSellActivity.class, JSWebActivity.class, JSWebActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = tap(box, youhui, i);
            assertEquals("tile " + i, screens[i].getName(), next.getComponent().getClassName());
        }
        // Tile 6 is tapped again, after the loop, to read its url extra.
        assertEquals("http://web.appsite.example/t/wash.html", tap(box, youhui, 6).getStringExtra("url"));
        assertEquals(ToDayOilPriceActivity.class.getName(), tap(box, service, 0).getComponent().getClassName());
        assertEquals("http://web.appsite.example/t/help.html", tap(box, service, 2).getStringExtra("url"));
        // With isFrist false the exam tile opens SelectExamType. After it is set to true, the same
        // tile opens ExamQuestionBank.
        assertEquals(SelectExamType.class.getName(), tap(box, service, 1).getComponent().getClassName());
        PreferenceApp.getInstance().setBooleanValue("isFrist", true);
        assertEquals(ExamQuestionBank.class.getName(), tap(box, service, 1).getComponent().getClassName());
    }
}
