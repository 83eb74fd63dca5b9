/*
 * Builds an action sheet that slides up from the bottom of the screen over a dimmed full-screen
 * layer. The constructor hides the soft keyboard and builds the view tree. setItems turns strings
 * into stacked buttons, or setItemsView puts in any view. showDialog attaches the tree and starts
 * a fade-in of the dim layer and a slide-in of the panel. A tap on a button hands its string and
 * index to the SheetItemClickListener before closeDialog dismisses. Subclasses share mPanel and
 * mBg and rebuild the panel through createItems and onClick.
 */
package com.syratix.carzs.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class SheetDialog extends Dialog implements View.OnClickListener {
	protected View mView = null;
	protected LinearLayout mPanel = null;
	protected View mBg = null;
	
	/**
	 * Backed by the array passed to setItems through Arrays.asList; its indexes match the button
	 * tags.
	 */
	private List<String> items = null;


	private static final int ALPHA_DURATION = 300;
	private static final int BG_VIEW_ID = 10;
	private static final int TRANSLATE_DURATION = 200;
	protected SheetItemClickListener listener = null;
	protected SheetItemClickListenerAtPosition plistener = null;
	
	public SheetDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		initView();
	}
	
	public SheetDialog(Context context, Integer style) {
		super(context, style);
		initView();
	}
	
	protected void initView() {
		getWindow().setGravity(Gravity.BOTTOM);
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
		mBg.startAnimation(createAlphaInAnimation());
		mPanel.startAnimation(createTranslationInAnimation());
	}
	
	/**
	 * Moves the panel from one full own height below its place (Y value 1.0 relative to self) up
	 * to its place over TRANSLATE_DURATION ms.
	 */
	private Animation createTranslationInAnimation() {
		TranslateAnimation an = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		an.setDuration(TRANSLATE_DURATION);
		return an;
	}
	
	private Animation createAlphaInAnimation() {
		AlphaAnimation an = new AlphaAnimation(0, 1);
		an.setDuration(ALPHA_DURATION);
		return an;
	}
	
	/**
	 * Reverse of the slide-in; fill-after keeps the panel at its end position instead of snapping
	 * back when the animation ends.
	 */
	private Animation createTranslationOutAnimation() {
		TranslateAnimation an = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		an.setDuration(TRANSLATE_DURATION);
		an.setFillAfter(true);
		return an;
	}
	
	private Animation createAlphaOutAnimation() {
		AlphaAnimation an = new AlphaAnimation(1, 0);
		an.setDuration(ALPHA_DURATION);
		an.setFillAfter(true);
		return an;
	}
	
	/**
	 * A FrameLayout stacks a translucent black layer (alpha 55 of 255) under a white, wrap-height
	 * panel pinned to the bottom. The layer fills the window, so taps outside the panel reach
	 * onClick through it.
	 */
	protected View createView() {
		
		FrameLayout parent = new FrameLayout(getContext());
		FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(-1, -1);
		parentParams.gravity = Gravity.BOTTOM;
		parent.setLayoutParams(parentParams);
		
		mBg = new View(getContext());
		mBg.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		mBg.setBackgroundColor(Color.argb(55, 0, 0, 0));
		mBg.setId(BG_VIEW_ID);
		mBg.setOnClickListener(this);
		
		mPanel = new LinearLayout(getContext());
		FrameLayout.LayoutParams mPanelParams = new FrameLayout.LayoutParams(-1, -2);
		mPanelParams.gravity = Gravity.BOTTOM;
		mPanel.setLayoutParams(mPanelParams);
		mPanel.setOrientation(LinearLayout.VERTICAL);
		mPanel.setBackgroundColor(Color.WHITE);
		parent.addView(mBg);
		parent.addView(mPanel);
		
		return parent;
	}
	
	/**
	 * type must be non-null. With type "call", every entry but the last gets the prefix string and
	 * the given color, while the last keeps its plain text in the cancel color. So "A", "B",
	 * "Cancel" become prefix+A, prefix+B, Cancel. Any other type shows each entry plainly in the
	 * given color. color is a color resource id passed to getColor, not an ARGB value.
	 */
	protected void createItems(int color,String type) {
		mPanel.removeAllViews();
		
		if(items == null || items.size() == 0)
			return;
		
		int index = 0;
		
		// One-pixel divider params shared by all dividers; a divider goes after every button but
		// the last.
		LinearLayout.LayoutParams speParmams = new LinearLayout.LayoutParams(-1, 1);
		
		for(int i =0;i<items.size();i++) {
			String item = items.get(i);
			Button itemView = new Button(getContext());
			itemView.setBackgroundResource(R.drawable.bg_list_item);
			if(type.equals("call")){
				if(i ==items.size()-1){
					itemView.setText(item);
					itemView.setTextColor(getContext().getResources().getColor(R.color.text_color_cancel));
				}else{
					itemView.setText("呼叫 "+item);
					itemView.setTextColor(getContext().getResources().getColor(color));
				}
				
			}else{
				itemView.setTextColor(getContext().getResources().getColor(color));
				itemView.setText(item);
			}
			
			itemView.setTextSize(15);
			itemView.setTag(index);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));
			itemView.setOnClickListener(this);
			
			mPanel.addView(itemView);
			
			if(index < items.size() - 1) {
				View speView = new View(getContext());
				speView.setLayoutParams(speParmams);
				speView.setBackgroundResource(R.color.bg_navigation_line);
				mPanel.addView(speView);
			}
			
			index ++;
		}
	}
	
	
	/**
	 * mBg has no tag, so background taps only close the sheet. A button tap first reports
	 * items.get(tag) with that index.
	 */
	@Override
	public void onClick(View v) {
		if(v != mBg && v.getTag() != null) {
			int index = (Integer) v.getTag();
			setValue(items.get(index), index);
		}
		closeDialog();
	}
	
	public void setValue(String value, int index) {
		if(listener != null) {
			listener.itemDidSelected(this, value, index);
		}
	}
	
	/**
	 * Content is attached after show(), then the fade and slide start on the now attached views.
	 */
	public void showDialog() {
		show();
		getWindow().setContentView(mView);
		mBg.startAnimation(createAlphaInAnimation());
		mPanel.startAnimation(createTranslationInAnimation());
	}
	
	/**
	 * Starts the slide-out and fade-out, then calls dismiss() in the same call without waiting for
	 * them to finish.
	 */
	public void closeDialog() {
		mPanel.startAnimation(createTranslationOutAnimation());
		mBg.startAnimation(createAlphaOutAnimation());
		dismiss();
	}
	
	/**
	 * Null or empty input is ignored and keeps the current list and buttons.
	 */
	public void setItems(int color, String type, String... items) {
		if(items == null || items.length == 0)
			return;
		this.items  = Arrays.asList(items);
		createItems(color,type);
	}
	
	/**
	 * A view can have only one parent, so it is detached from any previous one first. All other
	 * panel children are then removed, and the given view becomes the only content.
	 */
	public void setItemsView(View v) {
		if(v == null)
			return;
		if(v.getParent() != null)
			((ViewGroup)v.getParent()).removeView(v);
		
		mPanel.removeAllViews();
		mPanel.addView(v);
	}
	
	public void setOnItemClickListener(SheetItemClickListener lis) {
		listener = lis;
	}
	
	public void setOnItemAtPositionClickListener(SheetItemClickListenerAtPosition plis) {
		plistener = plis;
	}
	
	public interface SheetItemClickListener {
		void itemDidSelected(SheetDialog dialog, String item, int index);
	}
	
	public interface SheetItemClickListenerAtPosition {
		void itemDidSelected(SheetDialog dialog, String item, int position, int index);
	}

}
