/*
 * Checks that DialogHelper keeps a single loading dialog. A second showLoading call while one is
 * showing must reuse that dialog, not open another. dismissLoading called from a plain background
 * thread must still close it.
 */
package com.syratix.carzs.util;

import android.app.Activity;
import android.app.Dialog;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void oneSharedLoadingDialogClosedFromAnyThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showLoading(activity, R.drawable.loading_c);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DialogHelper.showLoading(activity, R.drawable.loading_c);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        Thread worker = new Thread(DialogHelper::dismissLoading);
        worker.start();
        worker.join();
        // The assertion waits until after TestSupport.idle, so the close is not required to take
        // effect on the worker thread itself.
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        // A second dismiss with no dialog showing must not throw.
        DialogHelper.dismissLoading();
    }
}
