/*
 * Edits sex, city and photo on the profile screen, then checks that the values reach the account
 * after the screen is destroyed, then logs out. An ActivityController is kept so the test can
 * pause, resume and destroy the screen itself. The city arrives from LocationActivity through a
 * result passed back by hand, and the photo through a camera result made up in the test.
 */
package com.syratix.carzs.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.pojo.area.AreaPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @Before
    public void setUp() {
        reset();
    }

    /**
     * Matches the adapter item's toString rather than the drawn row. It clicks the first match and
     * returns, and fails the test when no item matches.
     */
    static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void editSexCityAndPhotoThenLogOut() {
        signUp("secret1");
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = controller.get();
        click(info, R.id.mySex);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        assertEquals("女", text(info, R.id.mySexValue));
        // A pause and resume must not bring back the old value over the picked sex.
        controller.pause().resume();
        assertEquals("a resume keeps the picked sex", "女", text(info, R.id.mySexValue));

        click(info, R.id.myArea);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        LocationActivity location = start(LocationActivity.class, pick.intent);
        clickItem((ListView) location.findViewById(R.id.lv_province), "浙江");
        clickItem((ListView) location.findViewById(R.id.lv_city), "杭州");
        // LocationActivity answers with result code 1002, not RESULT_OK, and the host is given
        // that same code below.
        assertEquals(1002, shadowOf(location).getResultCode());
        Intent picked = shadowOf(location).getResultIntent();
        // For the pick 浙江 and then 杭州, the AreaPojo in the name extra gives 浙 from getSot.
        assertEquals("浙", ((AreaPojo) picked.getSerializableExtra("name")).getSot());
        shadowOf(info).receiveResult(pick.intent, 1002, picked);
        assertEquals("杭州", text(info, R.id.myAreaValue));

        click(info, R.id.myHead);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // Camera results carry the picture as a Bitmap in the data extra, so a 400 by 300 bitmap
        // is returned in that extra.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The saved values are checked only after the screen is destroyed. The wait for a head URL
        // lets the photo upload finish first.
        controller.pause().stop().destroy();
        waitFor(() -> AccountEntity.entity().getHead_url() != null);
        // The pick 女 is stored as sex 0.
        assertEquals(Integer.valueOf(0), AccountEntity.entity().getSex());
        assertEquals("杭州", AccountEntity.entity().getCurrentCity());

        MyInfoActivity again = start(MyInfoActivity.class, null);
        click(again, R.id.logout);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出登录");
        assertFalse(AccountEntity.entity().hasAccount());
        assertFalse("the loading dialog is gone", loading());
    }
}
