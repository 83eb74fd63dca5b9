/*
 * Submits an errand request: the screen refuses to submit until a service is chosen in its grid,
 * then opens a popup naming that service and finishes once the popup's form is sent.
 */
package com.syratix.carzs.activity.daiban;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaiBanActivityTest {

    @Test
    public void submitsAnErrandForTheChosenService() {
        BackendServer.start();
        DaiBanActivity a = Robolectric.buildActivity(DaiBanActivity.class).setup().get();
        a.findViewById(R.id.tv_helpsell).performClick();
        TestSupport.idle();
        // Submitting with no service chosen only shows a toast.
        assertEquals("请选择您需要的服务", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) a.findViewById(R.id.gv_daiban);
        assertEquals(11, grid.getAdapter().getCount());
        // The click goes to a freshly built row view, and a second getView for position 2 shows
        // the check mark, so the selection is held by the adapter, not by the view.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_item).performClick();
        View selected = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.iv_click).getVisibility());

        a.findViewById(R.id.tv_helpsell).performClick();
        // The popup is read through the application shadow; its tv_firm shows the chosen service's
        // name.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("过户", ((TextView) pop.findViewById(R.id.tv_firm)).getText().toString());
        ((EditText) pop.findViewById(R.id.et_describe)).setText("二手车过户");
        ((EditText) pop.findViewById(R.id.et_moblie)).setText("13800138000");
        pop.findViewById(R.id.tv_helpsell).performClick();
        // Sending the popup form finishes the screen and leaves the success toast.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("车务代办提交成功!", ShadowToast.getTextOfLatestToast());
    }
}
