/*
 * Shows a layout inflated from a resource at the bottom of the screen over a transparent window.
 * Before that, it hides the soft keyboard if the foreground activity has a focused view. A tap
 * anywhere on the inflated root dismisses the dialog.
 */
package com.syratix.carzs.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;

public class LicenseDialog extends Dialog {
	public LicenseDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		initView();
	}

	public LicenseDialog(Context context, Integer style) {
		super(context, style);
		initView();
	}

	protected void initView() {
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			Activity ac = BaseActivity.getForegroundActivity();
			if (ac != null) {
				View focusView = ac.getCurrentFocus();
				if (focusView != null) {
					imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
		}
		// Content is set here in the constructor, so a plain show() displays it. The click
		// listener on the root makes the whole layout a close button.
		View v = View.inflate(getContext(), R.layout.dialog_addcar_licese, null);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		getWindow().setContentView(v);
	}

}
