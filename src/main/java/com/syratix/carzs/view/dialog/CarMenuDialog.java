/*
 * Shows a drop-down menu near the top right of the screen: a full-screen transparent layer under a
 * white panel of icon-and-text rows. The constructor hides any open soft keyboard and builds the
 * view tree once. setItems fills the panel, and showDialog shows the dialog and then attaches that
 * tree. A tap on a row passes its MenuItem and index to the MenuClickListener before the dialog
 * closes, while a tap on the transparent layer only closes it.
 */
package com.syratix.carzs.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.util.DensityUtil;

public class CarMenuDialog extends Dialog implements View.OnClickListener {
	protected View mView = null;
	protected LinearLayout mPanel = null;
	protected View mBg = null;
	
	/**
	 * Rows to show. Each row's position in this array is stored as its view tag, which onClick
	 * uses to index back into the array.
	 */
	private MenuItem[] items = null;


	protected MenuClickListener listener = null;
	
	public CarMenuDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		initView();
	}
	
	public CarMenuDialog(Context context, Integer style) {
		super(context, style);
		initView();
	}
	
	/**
	 * Runs from both constructors. It places the window at the top with a fully transparent
	 * background (ColorDrawable(0)). It hides the keyboard only when the input method is active
	 * and the foreground activity has a focused view, then builds mView.
	 */
	protected void initView() {
		getWindow().setGravity(Gravity.TOP);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			Activity ac = BaseActivity.getForegroundActivity();
			if(ac != null){
				View focusView = ac.getCurrentFocus();
				if(focusView != null){
					imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
		}
		
		mView = createView();
	}
	
	/**
	 * Both children match the parent, so mBg covers the whole window and catches taps outside the
	 * panel. mPanel is added after mBg, so it draws on top and receives taps first.
	 */
	protected View createView() {
		RelativeLayout parent = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(-1, -1);
		parent.setLayoutParams(parentParams);
		
		mBg = new View(getContext());
		mBg.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		mBg.setBackgroundColor(Color.TRANSPARENT);
		mBg.setOnClickListener(this);
		
		mPanel = new LinearLayout(getContext());
		mPanel.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams mPanelParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(150), -2);
		mPanelParams.topMargin = DensityUtil.dp2px(48);
		mPanelParams.rightMargin = DensityUtil.dp2px(5);
		// -1 is RelativeLayout.TRUE, which pins the panel to the top right corner, offset by the
		// top and right margins.
		mPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1); 
		mPanelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1); 
		mPanel.setLayoutParams(mPanelParams);
		mPanel.setBackgroundResource(R.drawable.bg_white);
		
		parent.addView(mBg);
		parent.addView(mPanel);
		
		return parent;
	}
	
	/**
	 * Rebuilds the panel from items. removeAllViews runs first so a second setItems call replaces
	 * the rows rather than appending to them. The layout params objects are shared by every row.
	 */
	protected void createItems() {
		mPanel.removeAllViews();
		
		if(items == null || items.length == 0)
			return;
		
		int index = 0;
		
		LinearLayout.LayoutParams speParams = new LinearLayout.LayoutParams(-1, 1);
		speParams.setMargins(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20), 0);
		
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(45));
		itemParams.leftMargin = DensityUtil.dp2px(5);
		
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -2);
		textParams.weight = 1;
		
		// Each row gets its index as tag and this dialog as click listener. A one-pixel divider
		// follows every row but the last, so 3 items give 5 panel children: row, line, row, line,
		// row.
		for(MenuItem item : items) {
			LinearLayout itemLayout = new LinearLayout(getContext());
			itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemLayout.setBackgroundResource(R.drawable.bg_list_item);
			itemLayout.setLayoutParams(itemParams);
			itemLayout.setTag(index);
			itemLayout.setOnClickListener(this);
			
			ImageView iconView = new ImageView(getContext());
			iconView.setImageResource(item.iconResId);
			iconView.setLayoutParams(iconParams);
			itemLayout.addView(iconView);
			
			TextView itemView = new TextView(getContext());
			itemView.setGravity(Gravity.CENTER_VERTICAL);
			itemView.setText(item.text);
			itemView.setTextSize(16);
			itemView.setTextColor(Color.rgb(141, 141, 141));
			itemView.setLayoutParams(itemParams);
			itemLayout.addView(itemView);
			
			mPanel.addView(itemLayout);
			
			if(index < items.length - 1) {
				View speView = new View(getContext());
				speView.setLayoutParams(speParams);
				speView.setBackgroundResource(R.color.bg_navigation_line);
				mPanel.addView(speView);
			}
			
			index ++;
		}
	}
	
	
	/**
	 * Background taps carry no tag and only close the dialog. Row taps notify the listener first,
	 * then close.
	 */
	@Override
	public void onClick(View v) {
		if(v != mBg && v.getTag() != null) {
			int index = (Integer) v.getTag();
			setValue(items[index], index);
		}
		closeDialog();
	}
	
	public void setValue(MenuItem value, int index) {
		if(listener != null) {
			listener.itemDidSelected(this, value, index);
		}
	}
	
	/**
	 * A null or empty array is ignored, leaving earlier items and rows in place.
	 */
	public void setItems(MenuItem... items) {
		if(items == null || items.length == 0)
			return;
		this.items  = items;
		createItems();
	}
	
	/**
	 * The constructor never sets content, so this is what puts the menu on screen: mView is
	 * attached right after show().
	 */
	public void showDialog() {
		show();
		getWindow().setContentView(mView);
	}
	
	public void closeDialog() {
		dismiss();
	}
	
	public void setOnMenuClickListener(MenuClickListener lis) {
		listener = lis;
	}
	
	/**
	 * iconResId must be a drawable resource id; text is shown as the row label.
	 */
	public static class MenuItem {
		int iconResId;
		String text;
		
		public MenuItem(int iconResId, String text) {
			this.iconResId = iconResId;
			this.text = text;
		}
	}
	
	public interface MenuClickListener {
		void itemDidSelected(CarMenuDialog dialog, MenuItem item, int index);
	}
	
}
