/*
 * Walks the free insurance claim through three activities, each built from the intent the previous
 * one started. The first takes a name, an ID number and a birth date from a picker dialog. The
 * second sends a verification code and submits it to the backend. The third shows the issued
 * policy, and its button closes all three.
 */
package com.syratix.carzs.activity.box;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeTravelInsuranceTest {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void freeTravelInsuranceInThreeSteps() {
        BackendServer.start();
        FreeTravelInsuranceActivity one = Robolectric.buildActivity(FreeTravelInsuranceActivity.class).setup().get();
        type(one, R.id.et_name, "张三");
        type(one, R.id.et_carnum, "310101199001011234");
        one.findViewById(R.id.bt_free_receive).performClick();
        // Submitting with a name and a number but no birth date starts nothing.
        assertNull("no birth date picked yet", shadowOf(one).getNextStartedActivity());
        one.findViewById(R.id.sv_birthday).performClick();
        TestSupport.idle();
        // The picker is taken to be the first fragment the manager holds. Tapping its OK accepts
        // whatever date it shows.
        DialogFragment picker = (DialogFragment) one.getSupportFragmentManager().getFragments().get(0);
        picker.getView().findViewById(R.id.tv_ok).performClick();
        one.findViewById(R.id.bt_free_receive).performClick();
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals("JSWY", toTwo.getStringExtra("insurancetype"));
        assertEquals("M", toTwo.getStringExtra("sex"));

        FreeTravelInsurance1Activity two = Robolectric.buildActivity(FreeTravelInsurance1Activity.class, toTwo).setup().get();
        type(two, R.id.et_phone, "13912345678");
        two.findViewById(R.id.bt_code).performClick();
        // Waiting for the button text to become a countdown ending in 秒 shows the code request has
        // gone through before the code is typed.
        TestSupport.waitFor(() -> ((TextView) two.findViewById(R.id.bt_code)).getText().toString().endsWith("秒"));
        type(two, R.id.et_verification_code, "5678");
        two.findViewById(R.id.bt_free_receive).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still hand it to the third
        // activity.
        TestSupport.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);

        FreeTravelInsurance2Activity three = Robolectric.buildActivity(FreeTravelInsurance2Activity.class,
                shadowOf(two).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) three.findViewById(R.id.tv_insurance_num)).getText().toString().startsWith("PA"));
        assertEquals("中国平安   驾驶员意外险", ((TextView) three.findViewById(R.id.tv_insurance_name)).getText().toString());
        three.findViewById(R.id.bt_free_receive).performClick();
        // One tap on the last screen must finish all three activities.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());
    }
}
