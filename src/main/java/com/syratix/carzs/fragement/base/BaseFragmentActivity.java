/*
 * Base activity that wraps each subclass layout inside a shared frame with a navigation bar, keeps
 * a static stack of live instances for bulk finishing, and pushes head-image and city changes to
 * registered views. onCreate pushes the instance onto mActivities and installs activity_base
 * before init builds the bar. Later setContentView calls fill only base_content. View
 * registrations live in the static notifQueue until the owning activity's onDestroy removes them.
 * onResume and onPause track which instance is in the foreground.
 */
package com.syratix.carzs.fragement.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.SystemBarTintManager;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
	
	/**
	 * Shared by all instances. Each entry keeps its owner's view alive until that owner's
	 * onDestroy removes it; type 0 entries are head images and type 1 entries are city labels.
	 */
	private static LinkedList<NotifItem> notifQueue = new LinkedList<NotifItem>();
	
	/**
	 * Set in onResume and cleared in onPause, so it is null whenever no instance of this class is
	 * resumed.
	 */
	private static BaseFragmentActivity mForegroundActivity = null;
	
	/**
	 * Queues a type 0 entry so HeadDidChanged updates this view later. It also shows the cached
	 * head bitmap right away if there is one; otherwise the view keeps its current image.
	 */
	protected void registerHeadNotif(ImageView headView, int defResId) {
		if(headView != null) {
			NotifItem item = new NotifItem();
			item.activity = this;
			item.headView = headView;
			item.defHeadResId = defResId;
			item.type = 0;
			synchronized(notifQueue) {
				notifQueue.add(item);
			}
			
			Bitmap bitmap = AccountEntity.entity().getHeadBitmap();
			if(bitmap != null) {
				headView.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * Queues a type 1 entry and immediately shows the current city, so the label is correct before
	 * any LocationDidChanged call.
	 */
	protected void registerLocationNotif(TextView locationView) {
		if(locationView != null) {
			NotifItem item = new NotifItem();
			item.activity = this;
			item.locationView = locationView;
			item.type = 1;
			synchronized(notifQueue) {
				notifQueue.add(item);
			}
			locationView.setText(AccountEntity.entity().getCurrentCity());
		}
	}
	
	/**
	 * Updates every registered head view across all live activities. A null bitmap resets each
	 * view to the default resource it registered with.
	 */
	public static void HeadDidChanged(Bitmap bitmap) {
		for(NotifItem item : notifQueue) {
			if(item.type == 0) {
				if(bitmap != null) {
					item.headView.setImageBitmap(bitmap);
				} else {
					item.headView.setImageResource(item.defHeadResId);				
				}
			}
		}
	}
	
	/**
	 * Writes area.getCity() into every registered location label; area must be non-null if any
	 * label is registered.
	 */
	public static void LocationDidChanged(AreaPojo area) {
		for(NotifItem item : notifQueue) {
			if(item.type == 1) {
				item.locationView.setText(area.getCity());
			}
		}
	}


	/**
	 * Tag values that setChildView stores on the left or right bar container, so a listener shared
	 * by both sides can tell which one was clicked.
	 */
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
	
	
	/**
	 * Live instances in creation order, with the newest last. Entries are added in onCreate and
	 * removed in onDestroy or by the static finish helpers.
	 */
	public final static LinkedList<BaseFragmentActivity> mActivities = new LinkedList<BaseFragmentActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before any content view is set, so this call
		// comes ahead of installing the base layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Because this instance is added before init runs, the size check in init always passes,
		// and every screen gets a back item.
		mActivities.add(this);
		// Calls the framework method directly because the override below ignores activity_base.
		super.setContentView(R.layout.activity_base);
		init();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        mActivities.remove(this);
        // Walks backwards so that removing index i does not shift entries that have not been
        // checked yet.
        for(int i = notifQueue.size()-1; i>=0; i--) {
        	if(notifQueue.get(i).activity == this) {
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
		mForegroundActivity = null;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Ignoring the base layout stops the frame from being nested inside its own content area.
		if (layoutResID == R.layout.activity_base) {
			return;
		}
		// Each call replaces whatever an earlier call put in base_content.
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.base_content);
		viewGroup.removeAllViews();
		// The view is inflated without a parent, so full-size layout params are applied after it
		// is added.
		View v = View.inflate(this, layoutResID, null);
		viewGroup.addView(v);
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	protected void init(){
		if (mActivities.size() > 0) {
			setLeftItem(NavItem.BACK, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					back();
				}
			});
		}
		// Integer.MAX_VALUE is the "leave as is" sentinel. An overriding subclass recolors both
		// the bar and the separator line.
		int color = navigationColor();
		if(color != Integer.MAX_VALUE){
			findViewById(R.id.base_navigation).setBackgroundColor(color);
			findViewById(R.id.navigation_separate).setBackgroundColor(color);
		}
		color = navigationTextColor();
		if(color != Integer.MAX_VALUE){
			TextView textView = (TextView) findViewById(R.id.base_navigation_title);
			textView.setTextColor(color);
		}
		boolean showNav = showNavigation();
		if(!showNav){
			findViewById(R.id.base_navigation).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The default back item calls this, so a subclass can override it to change back behaviour.
	 */
	public void back() {
		finish();
	}

	/**
	 * background color of navigation
	 * 
	 * @return Integer.MAX_VALUE means do nothing
	 */
	protected int navigationColor() {
		return Integer.MAX_VALUE;
	}
	

	/**
	 * text color of navigation title
	 * 
	 * @return Integer.MAX_VALUE means do nothing
	 */
	protected int navigationTextColor() {
		return Integer.MAX_VALUE;
	}
	
	/**
	 * bar is visible or not
	 */
	protected boolean showNavigation() {
		return true;
	}
	
	/**
	 * set the center text
	 * @param title
	 */
	public void setTitle(String title){
		// A null title is ignored. Otherwise the text title is shown and any custom title
		// container is hidden, because only one of the two is visible at a time.
		if(title == null){
			return;
		}
		TextView textView = (TextView)findViewById(R.id.base_navigation_title);
		textView.setText(title);
		textView.setVisibility(View.VISIBLE);
		findViewById(R.id.base_navigation_titleView).setVisibility(View.GONE);
	}
	
	public void setTitleView(int resId) {
		View v = View.inflate(this, resId, null);
		setTitleView(v);
	}
	
	/**
	 * Appends to the title container without clearing it, so repeated calls stack views side by
	 * side. The text title is hidden.
	 */
	public void setTitleView(View view) {
		if (view == null) {
			return;
		}
		LinearLayout titleView = (LinearLayout) findViewById(R.id.base_navigation_titleView);
		titleView.addView(view);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.base_navigation_title).setVisibility(View.GONE);
	}
	
	/**
	 * set the left navigation item
	 * 
	 * @param resId
	 */
	public void setLeftItem(int resId, final View.OnClickListener listener) {
		View v = View.inflate(this, resId, null);
		setLeftItem(v, listener);
		
	}

	/**
	 * set the left navigation item
	 * 
	 * @param view
	 */
	public void setLeftItem(View view, View.OnClickListener listener) {
		setChildView((ViewGroup) findViewById(R.id.base_navigation_left), view, listener);
	}

	/**
	 * set the right navigation item
	 * 
	 * @param resId
	 */
	public void setRightItem(int resId, final View.OnClickListener listener) {
		View v = View.inflate(this, resId, null);
		setRightItem(v, listener);
		
	}

	/**
	 * set the right navigation item
	 * 
	 * @param view
	 */
	public void setRightItem(View view, View.OnClickListener listener) {
		setChildView((ViewGroup) findViewById(R.id.base_navigation_right), view, listener);
	}
	
	/**
	 * Replaces the container's child and shows the container. The listener goes on the container,
	 * so its whole area is clickable. With a null listener, any earlier listener and tag stay in
	 * place.
	 */
	private void setChildView(ViewGroup group, View view, View.OnClickListener listener) {
		if (group == null || view == null) {
			return;
		}
		group.removeAllViews();
		group.addView(view);
		group.setVisibility(View.VISIBLE);
		if (listener != null) {
			group.setTag(group.getId() == R.id.base_navigation_left ? NavItemTag.LEFT : NavItemTag.RIGHT);
			group.setOnClickListener(listener);
		}
	}

	/**
	 * get root view
	 */
	public View getRootView() {
		return findViewById(R.id.base_root);
	}

	/**
	 * get navigation view
	 */
	public View getNavigationView() {
		return findViewById(R.id.base_navigation);
	}

	/**
	 * get content view
	 */
	public View getContentView() {
		return findViewById(R.id.base_content);
	}
	
	public void hideBackTitle(boolean animation) {
		hideBackTitle(animation, null);
	}
	
	/**
	 * Without animation, the bar is hidden at once, and the listener gets start, repeat and end in
	 * that order with a null Animation. This mirrors the animated path, which slides the bar up by
	 * 48dp over 300ms and hides it only when the animation ends.
	 */
	public void hideBackTitle(boolean animation, final Animation.AnimationListener listener) {
		final View v = findViewById(R.id.base_navigation);
		if(!animation) {
			v.setVisibility(View.GONE);
			if(listener != null) {
				listener.onAnimationStart(null);
				listener.onAnimationRepeat(null);
				listener.onAnimationEnd(null);
			}
		} else {
			TranslateAnimation trans = new TranslateAnimation(0, 0, 0, 0 - DensityUtil.dp2px(48));
			trans.setDuration(300);
			trans.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if(listener != null) {
						listener.onAnimationStart(animation);
						
					}
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					v.setVisibility(View.GONE);
					if(listener != null) {
						listener.onAnimationEnd(animation);
					}

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if(listener != null) {
						listener.onAnimationRepeat(animation);
					}
				}
			});
			v.startAnimation(trans);
		}
	}

	/**
	 * 设置状态栏透明
	 * @param on
	 */
	@SuppressLint("InlinedApi")
	public void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent-status bit in the window flags and keeps the other
		// flags as they were.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Translucency is applied on KitKat and later. The tint manager then paints the status bar
	 * with the navigation background colour.
	 */
	public void setStatusStyle(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintDrawable(Tool.getDrawable(R.color.bg_navigation));
	}
	
	/**
	 * Type 0 entries use headView and defHeadResId; type 1 entries use locationView.
	 */
	class NotifItem {
		BaseFragmentActivity activity;
		ImageView headView;
		TextView locationView;
		int defHeadResId;
		int type;
	}
	
	/**
	 * Finishes every tracked activity, then empties the list so the stack reads as empty before
	 * their onDestroy calls run.
	 */
	public static void finishAll(){
		synchronized (mActivities) {
			for (BaseFragmentActivity activity : mActivities) {
				activity.finish();
			}
			mActivities.clear();
		}
	}
	
	/**
	 * 完成下一层的activity.
	 */
	public static void finishNext() {
		finishLevel(1);
	}
	
	/**
	 * Keeps the oldest level entries and finishes the rest from newest to oldest. For example,
	 * with 4 activities and level 1, the three newest are finished and one is left; level 0
	 * finishes all of them.
	 */
	public static void finishLevel(int level) {
		synchronized (mActivities) {
			while(mActivities.size() > level) {
				mActivities.getLast().finish();
				mActivities.removeLast();
			}
		}
	}
	
	/**
	 * 完成前一个Activity.
	 * 
	 * @param activity
	 */
	public static void finishPrev(BaseFragmentActivity activity) {
		// Acts only when the activity is tracked and is not the oldest. It finishes the entry
		// directly below it.
		synchronized (mActivities) {
			int index = mActivities.indexOf(activity);
			if(index > 0) {
				BaseFragmentActivity bactivity = mActivities.get(index-1);
				bactivity.finish();
				mActivities.remove(bactivity);
			}
		}
	}
	
	/**
	 * 完成除activity外所有Activity.
	 * 
	 * @param activity
	 */
	public static void finishAll(BaseFragmentActivity activity) {
		// Takes the target out before calling finishAll so it survives, then puts it back as the
		// only entry. If the target is not tracked, this behaves like finishAll. The break stops
		// the loop right after the list is changed.
		synchronized (mActivities) {
			boolean isFound = false;
			for (BaseFragmentActivity bactivity : mActivities) {
				if (bactivity == activity) {
					isFound = true;
					mActivities.remove(activity);
					break;
				}
			}
			finishAll();
			if (isFound) {
				mActivities.add(activity);
			}
		}
	}
	
	public static boolean hasActivity() {
		return mActivities.size()>0;
	}
	
	public static BaseFragmentActivity getForegroundActivity(){
		return mForegroundActivity;
	}
	
	/**
	 * Copies the list under the lock and returns the newest entry, or null when the stack is
	 * empty.
	 */
	public static BaseFragmentActivity getCurrentActivity(){
		List<BaseFragmentActivity> copy;
		synchronized(mActivities) {
			copy = new ArrayList<BaseFragmentActivity>(mActivities);
		}
		return  copy.size()>0?copy.get(copy.size() - 1): null;
	}

	/**
	 * True when ac is not tracked, either before its onCreate or after onDestroy or a finish
	 * helper has removed it.
	 */
	public synchronized static boolean IsFinished(BaseFragmentActivity ac) {
		return !mActivities.contains(ac);
	}
	
	/**
	 * 全部结束并且退出程序
	 */
	public void exitApp(){
		// Finishes every tracked activity, then kills this app's own process, so no code after
		// this call runs.
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
}
