/*
 * Drives the app through Robolectric the way a user would. The next activity is read from the
 * intent the boot screen starts rather than being named here, so the run follows whatever the
 * manifest and the boot screen choose. After each tab click the main looper is pumped for about
 * three seconds, so that background loads can post their results before the screen is printed and
 * drawn.
 */
package com.syratix.carzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (mvn test -Dtest=AppStart): starts the backend stand-in, launches
 * the manifest's launcher activity in Robolectric, follows the app to MainActivity, and for each tab
 * prints the texts on screen (and of a dialog over it) and saves a screenshot under target/. A launcher, not a test: it checks
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher comes from the package manager, so its class is whatever the manifest
        // declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity boot = Robolectric.buildActivity(launcher, launch).setup().get();
        show("boot", boot);
        // the user taps the guide page, and the app goes on by itself
        ((ViewPager) boot.findViewById(R.id.vp_guide)).getChildAt(0).performClick();
        // Robolectric records a started intent instead of launching it. getNextStartedActivity
        // pops that intent, and the next activity is then built from it by hand.
        Intent next = shadowOf(boot).getNextStartedActivity();
        // This must run before the next activity is built, because that activity hosts its tabs in
        // an activity group.
        TestSupport.allowActivityGroups();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The two arrays are parallel. Index i pairs a tab view id with the name used in the
        // printed header and the screenshot file. For example, index 1 clicks tv_news and writes
        // target/start-news.png.
        int[] tabs = {R.id.tv_home, R.id.tv_news, R.id.tv_box, R.id.tv_user};
        String[] names = {"home", "news", "box", "user"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            show(names[i], main);
        }
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds of idling and then sleeping 100 ms give background threads about 3 s of
        // wall time to post back. The final idle delivers whatever arrived during the last sleep.
        for (int i = 0; i < 30; i++) {
            TestSupport.idle();
            Thread.sleep(100);
        }
        TestSupport.idle();
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // Robolectric keeps the latest dialog even after it is dismissed, so isShowing filters out
        // stale ones.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog over it");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Both sizes are at least 1 because createBitmap rejects a zero width or height, which is
        // what a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + name + ".png");
        // mkdirs creates target/ when it is missing. Its result is ignored, since it is also false
        // when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. A view that prints its text is still walked below if it is also
        // a group.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
