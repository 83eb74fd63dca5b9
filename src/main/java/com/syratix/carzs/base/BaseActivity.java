package com.syratix.carzs.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.net.HttpInterface;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.util.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;

/**
 * Base of the app's screens: wraps every layout in a shared navigation bar, keeps a static stack of
 * live instances in creation order, receives EventBus events (onEventMainThread) and HTTP replies
 * (requestOk/requestFail), and updates registered head and location views.
 */
public class BaseActivity extends FragmentActivity implements HttpInterface {

    /**
     * Views registered for head-picture and location updates; entries go when their activity is
     * destroyed.
     */
    private static LinkedList<NotifItem> notifQueue = new LinkedList<NotifItem>();

    /**
     * Set in onResume. It is cleared in onPause only while it still points here, so a late pause
     * never clears another screen.
     */
    private static BaseActivity mForegroundActivity = null;

    /**
     * Cleared in onDestroy so the static field does not keep a finished screen.
     */
    private static BaseActivity mMarkActivity = null;

    /**
     * The last element is the top activity.
     */
    public final static LinkedList<BaseActivity> mActivities = new LinkedList<BaseActivity>();

    public final class NavItemTag {
        public static final int LEFT = 1000;
        public static final int RIGHT = 1001;
        public static final int TITLE = 1002;
    }

    public final class NavItem {
        public static final int BACK = R.layout.navigation_item_back;
        public static final int COMMON = R.layout.navigation_item_text_common;
        public static final int MENU = R.layout.navigation_item_menu;
        public static final int LOCATION = R.layout.navigation_item_location;
    }

    public final class NavTitle {
        public static final int LOGO = R.layout.navigation_title_logo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any content is set; the window rejects feature requests once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Added here and removed in onDestroy, so the list follows creation order, not visibility.
        mActivities.add(this);
        // super is called because the override below ignores activity_base. The base layout must
        // exist before init looks up the navigation views.
        super.setContentView(R.layout.activity_base);
        init();
        // Every subclass can register because onEventMainThread is declared here. The unregister
        // in onDestroy pairs with this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mActivities.remove(this);
        if (mMarkActivity == this) {
            mMarkActivity = null;
        }
        // Walks backwards so a removal by index does not skip the entry that moves into the freed
        // slot.
        for (int i = notifQueue.size() - 1; i >= 0; i--) {
            if (notifQueue.get(i).activity == this) {
                notifQueue.remove(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mForegroundActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The check keeps a pause that arrives after the next screen's resume from clearing that
        // screen.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
    }

    /**
     * Receives every event posted on the default EventBus while this screen lives; screens
     * override it and pick their event types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
    }

    @Override
    public void requestOk(HttpReply reply, int requestCode) {
    }

    @Override
    public void requestFail(Exception e, int requestCode) {
    }

    /**
     * Fills the content area under the navigation bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // activity_base is set only through super in onCreate. Passing it here would nest the bar
        // inside itself, so it is ignored.
        if (layoutResID == R.layout.activity_base) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.base_content);
        // Only one content layout is kept; a second call replaces the first.
        viewGroup.removeAllViews();
        View v = View.inflate(this, layoutResID, null);
        viewGroup.addView(v);
        // The view was inflated without a parent, so its own size is dropped; these params make it
        // fill base_content.
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    protected void init() {
        // Non-first-level screens get a back item that calls back(), which subclasses may
        // override.
        if (!isFirstLevel()) {
            setLeftItem(NavItem.BACK, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        int color = navigationColor();
        // Integer.MAX_VALUE means "leave as is", so the ARGB value 0x7FFFFFFF itself can never be
        // chosen as a colour.
        if (color != Integer.MAX_VALUE) {
            findViewById(R.id.base_navigation).setBackgroundColor(color);
            findViewById(R.id.navigation_separate).setBackgroundColor(color);
        }
        color = navigationTextColor();
        if (color != Integer.MAX_VALUE) {
            ((TextView) findViewById(R.id.base_navigation_title)).setTextColor(color);
        }
        if (!showNavigation()) {
            findViewById(R.id.base_navigation).setVisibility(View.GONE);
        }
    }

    public void back() {
        finish();
    }

    /**
     * @return the bar's background colour, Integer.MAX_VALUE to leave it as it is
     */
    protected int navigationColor() {
        return Integer.MAX_VALUE;
    }

    /**
     * @return the title's text colour, Integer.MAX_VALUE to leave it as it is
     */
    protected int navigationTextColor() {
        return Integer.MAX_VALUE;
    }

    /**
     * Returning false hides the whole bar. It is read once, in init.
     */
    protected boolean showNavigation() {
        return true;
    }

    /**
     * A first-level screen (a tab of the main screen) has no back item.
     */
    protected boolean isFirstLevel() {
        return false;
    }

    /**
     * True for a first-level screen that is actually shown inside the tab host, so nothing lies
     * below it to go back to.
     */
    protected boolean isRealFirstLevel() {
        return isFirstLevel() && isChild();
    }

    /**
     * Shows or hides the shared busy dialog.
     */
    protected void loading(boolean show) {
        if (show) {
            DialogHelper.showLoading(this, R.drawable.loading_c);
        } else {
            DialogHelper.dismissLoading();
        }
    }

    /**
     * Marks this screen as the return point of the flow it starts.
     */
    protected void setMarkActivity() {
        // Only one mark is kept: a later call replaces it, and onDestroy of the marked screen
        // clears it.
        mMarkActivity = this;
    }

    public void setTitle(String title) {
        // A null title leaves the bar as it is. Any other title also hides a custom title view.
        if (title == null) {
            return;
        }
        TextView textView = (TextView) findViewById(R.id.base_navigation_title);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        findViewById(R.id.base_navigation_titleView).setVisibility(View.GONE);
    }

    public void setTitleView(int resId) {
        setTitleView(View.inflate(this, resId, null));
    }

    public void setTitleView(View view) {
        if (view == null) {
            return;
        }
        LinearLayout titleView = (LinearLayout) findViewById(R.id.base_navigation_titleView);
        // This appends: each call adds to the views already in the title area.
        titleView.addView(view);
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.base_navigation_title).setVisibility(View.GONE);
    }

    public void setLeftItem(int resId, View.OnClickListener listener) {
        setLeftItem(View.inflate(this, resId, null), listener);
    }

    public void setLeftItem(View view, View.OnClickListener listener) {
        setChildView((ViewGroup) findViewById(R.id.base_navigation_left), view, listener);
    }

    public void setRightItem(int resId, View.OnClickListener listener) {
        setRightItem(View.inflate(this, resId, null), listener);
    }

    public void setRightItem(View view, View.OnClickListener listener) {
        setChildView((ViewGroup) findViewById(R.id.base_navigation_right), view, listener);
    }

    private void setChildView(ViewGroup group, View view, View.OnClickListener listener) {
        if (group == null || view == null) {
            return;
        }
        // Replaces any item already there, such as the back item set by init.
        group.removeAllViews();
        group.addView(view);
        group.setVisibility(View.VISIBLE);
        // Without a listener, the group keeps any earlier listener and tag.
        if (listener != null) {
            // The tag marks the side, so one listener can tell left from right.
            group.setTag(group.getId() == R.id.base_navigation_left ? NavItemTag.LEFT : NavItemTag.RIGHT);
            group.setOnClickListener(listener);
        }
    }

    protected void registerHeadNotif(ImageView headView, int defResId) {
        if (headView != null) {
            NotifItem item = new NotifItem();
            item.activity = this;
            item.headView = headView;
            item.defHeadResId = defResId;
            item.type = 0;
            synchronized (notifQueue) {
                notifQueue.add(item);
            }
            // When there is no head bitmap yet, the view keeps the image it already has.
            Bitmap bitmap = AccountEntity.entity().getHeadBitmap();
            if (bitmap != null) {
                headView.setImageBitmap(bitmap);
            }
        }
    }

    protected void registerLocationNotif(TextView locationView) {
        if (locationView != null) {
            NotifItem item = new NotifItem();
            item.activity = this;
            item.locationView = locationView;
            item.type = 1;
            synchronized (notifQueue) {
                notifQueue.add(item);
            }
            // The current city is shown at once; later changes come through LocationDidChanged.
            locationView.setText(AccountEntity.entity().getCurrentCity());
        }
    }

    /**
     * A null bitmap puts back each head view's default picture.
     */
    public static void HeadDidChanged(Bitmap bitmap) {
        // Updates the views of every registered screen, including screens that are not in front.
        for (NotifItem item : notifQueue) {
            if (item.type == 0) {
                if (bitmap != null) {
                    item.headView.setImageBitmap(bitmap);
                } else {
                    item.headView.setImageResource(item.defHeadResId);
                }
            }
        }
    }

    public static void LocationDidChanged(AreaPojo area) {
        for (NotifItem item : notifQueue) {
            if (item.type == 1) {
                // area must not be null; every location entry shows its city.
                item.locationView.setText(area.getCity());
            }
        }
    }

    static class NotifItem {
        BaseActivity activity;
        ImageView headView;
        TextView locationView;
        int defHeadResId;
        int type;
    }

    /**
     * Finishes every screen above the first level (the tabs of the main screen).
     */
    public static void finishNext() {
        finishLevel(1);
    }

    /**
     * Finishes screens from the top until level levels remain. The first-level screens, hosted
     * together in the main screen, make up one level and are never finished here: finishing one of
     * them would close the main screen.
     */
    public static void finishLevel(int level) {
        synchronized (mActivities) {
            int firstLevel = 0;
            for (BaseActivity activity : mActivities) {
                if (activity.isFirstLevel()) {
                    firstLevel++;
                }
            }
            // The first-level screens count as one level. Example: 4 tabs and 3 screens above them
            // give 7 - 4 + 1 = 4 levels, and finishLevel(1) finishes those 3.
            int levels = mActivities.size() - firstLevel + (firstLevel > 0 ? 1 : 0);
            // Stops at the first first-level screen from the top, even if levels is still above
            // level.
            while (levels > level && !mActivities.isEmpty() && !mActivities.getLast().isFirstLevel()) {
                // Removed here, ahead of its onDestroy, so the loop sees the new top at once.
                mActivities.removeLast().finish();
                levels--;
            }
        }
    }

    /**
     * Finishes the screen just below the given one, unless that is a first-level screen.
     */
    public static void finishPrev(BaseActivity activity) {
        synchronized (mActivities) {
            int index = mActivities.indexOf(activity);
            // Index 0 has nothing below it, and -1 (not on the stack) does nothing.
            if (index > 0 && !mActivities.get(index - 1).isFirstLevel()) {
                mActivities.remove(index - 1).finish();
            }
        }
    }

    public static synchronized boolean IsFinished(BaseActivity ac) {
        // True once ac has left the stack: after its onDestroy, or after finishLevel or finishPrev
        // removed it.
        return !mActivities.contains(ac);
    }

    public static BaseActivity getForegroundActivity() {
        // Null between one screen's pause and the next one's resume, and while no screen is in
        // front.
        return mForegroundActivity;
    }
}
