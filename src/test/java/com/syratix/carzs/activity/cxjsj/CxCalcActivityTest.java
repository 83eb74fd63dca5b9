/*
 * Checks the insurance premium calculator: each test picks an insurer through a selection screen
 * opened for a result, enters a price and compares the premium lines and total the screen prints.
 */
package com.syratix.carzs.activity.cxjsj;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CxCalcActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the calculator and follows its startActivityForResult to the insurer list. Once the
     * list has loaded it taps the entry at position 1. That screen's result code and intent are
     * then handed back with receiveResult, so the calculator shows the chosen name.
     */
    private static CxCalcActivity withInsurer() {
        CxCalcActivity a = Robolectric.buildActivity(CxCalcActivity.class, new Intent().putExtra("carid", 7L)).setup().get();
        a.findViewById(R.id.ll_baoxian_gov).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelctBaoXianGovActivty.class.getName(), pick.intent.getComponent().getClassName());

        SelctBaoXianGovActivty gov = Robolectric.buildActivity(SelctBaoXianGovActivty.class, pick.intent).setup().get();
        ListView list = (ListView) gov.findViewById(R.id.lv_baoxian);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // 1002 is the result code the insurer screen sets when an entry is picked.
        assertEquals(1002, shadowOf(gov).getResultCode());
        shadowOf(a).receiveResult(pick.intent, shadowOf(gov).getResultCode(), shadowOf(gov).getResultIntent());
        assertEquals("中国人保", text(a, R.id.tv_baoxian_gov));
        return a;
    }

    @Test
    public void calculatesWithTheChosenInsurer() {
        BackendServer.start();
        CxCalcActivity a = withInsurer();
        ((EditText) a.findViewById(R.id.et_price)).setText("10");
        a.findViewById(R.id.bt_calc).performClick();
        // 4861 is the sum of the five lines checked in the next test: 950 + 1547 + 1204 + 610 +
        // 550.
        assertEquals("4861元", text(a, R.id.tv_total));
    }

    /** 交强险 + 车损 (base + 1.088%) + 三者 (table) + 盗抢 + 不计免赔 (20% of 车损 and 三者). */
    @Test
    public void insurancePremiumRule() {
        BackendServer.start();
        CxCalcActivity a = withInsurer();
        ((EditText) a.findViewById(R.id.et_price)).setText("10");
        a.findViewById(R.id.bt_calc).performClick();
        assertEquals("950元", text(a, R.id.tv_jiaoqiang));
        assertEquals("1547元", text(a, R.id.tv_chesun));
        assertEquals("1204元", text(a, R.id.tv_sanzhe));
        assertEquals("610元", text(a, R.id.tv_daoqiang));
        // This line is 20% of 1547 + 1204 = 2751, which is 550.2, printed as 550.
        assertEquals("550元", text(a, R.id.tv_bujimianpei));

        // These clicks switch the seat and third-party options and untick the two optional covers,
        // which start ticked, as the 0元 theft line below shows.
        a.findViewById(R.id.rb_seat_big).performClick();
        a.findViewById(R.id.rb_third_5).performClick();
        a.findViewById(R.id.cb_daoqiang).performClick();
        a.findViewById(R.id.cb_bujimianpei).performClick();
        ((EditText) a.findViewById(R.id.et_price)).setText("20");
        a.findViewById(R.id.bt_calc).performClick();
        assertEquals("1100元", text(a, R.id.tv_jiaoqiang));
        assertEquals("2726元", text(a, R.id.tv_chesun));
        assertEquals("624元", text(a, R.id.tv_sanzhe));
        assertEquals("0元", text(a, R.id.tv_daoqiang));
        // 1100 + 2726 + 624 + 0 = 4450, so the unticked waiver adds nothing to the total either.
        assertEquals("4450元", text(a, R.id.tv_total));
    }
}
