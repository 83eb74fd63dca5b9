/*
 * Lets the user pick a vehicle bank (type 1, 2 or 3) from a drop-down popup, a subject (1 or 4)
 * and random or order mode. It stores these choices in preferences and opens
 * DriverQuestionActivity, which reads them back. onCreate must run initdata, initview and
 * inflaterView in that order, because the popup needs both the saved type and tv_title. setModel
 * turns type and subject into the model key, and the stored "size" is the page count the question
 * screen shows.
 */
package com.syratix.carzs.activity.box;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.util.DensityUtil;

public class ExamQuestionBank extends BaseActivity implements View.OnClickListener {
	/**
	 * Bank choice: 1, 2 or 3 once inflaterView has run; saved back under "type".
	 */
	private int type;
	private RelativeLayout navigation_left;
	private TextView tv_title;
	private TextView tv_random_desc;
	private Button bt_select_exam_type;
	/**
	 * Question count for subject 1 in order mode; each bank option in the popup sets it, and it is
	 * stored as "size".
	 */
	private int kemu1;
	/**
	 * Only read from preferences here; it becomes the order-mode size for subject 4.
	 */
	private int kemu4;
	private LinearLayout ll_subject_one;
	private LinearLayout ll_subject_four;
	/**
	 * Either 1 or 4; subject 4 gives model "kemu4" whatever the bank.
	 */
	private int subject = 1;
	private ImageView iv_subject_one;
	private ImageView iv_subject_four;
	
	/**
	 * Random mode is selected until ll_order is tapped.
	 */
	private String exam_type = "radom";
	// 随机考题
	private LinearLayout ll_radom;
	// 顺序考题
	private LinearLayout ll_order;
	private String RANDOM = "radom";
	private String ORDER = "order";
	private ImageView iv_order;
	private ImageView iv_radom;
	private LinearLayout type_select;
	private PopupWindow popWindow;
	private int[] screenWidths;
	private String model;
	private LinearLayout belowall;

	private View popView;
	private RelativeLayout rl_small;
	private RelativeLayout rl_middle;
	private RelativeLayout rl_big;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv_circle;
	private ImageView iv_circle1;
	private ImageView iv_circle2;

	@Override
	protected boolean showNavigation() {
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_question_bank);
		BaseApplication.getInstance().addActivity(this);
		setTitle(getString(R.string.select_exam_type));
		initdata();
		
		initview();
		inflaterView();
	}

	private void inflaterView() {
		popView = LayoutInflater.from(ExamQuestionBank.this).inflate(
				R.layout.question_bank_pop_item, null);
		// Index 0 of this array is used as the screen width when the three bank images are sized.
		screenWidths = SystemUtils.getScreenResolutionValue();
		iv1 = (ImageView) popView.findViewById(R.id.iv1);
		iv2 = (ImageView) popView.findViewById(R.id.iv2);
		iv3 = (ImageView) popView.findViewById(R.id.iv3);
		iv_circle = (ImageView) popView.findViewById(R.id.iv_circle);
		iv_circle1 = (ImageView) popView.findViewById(R.id.iv_circle1);
		iv_circle2 = (ImageView) popView.findViewById(R.id.iv_circle2);
		// Any stored type other than 1 or 2, including an unset value, is shown and taken as the bus option.
		if (type == 1) {
			// 小车
			iv_circle.setImageResource(R.drawable.bg_circle_blue);
			iv_circle1.setImageResource(R.drawable.bg_circle_gray);
			iv_circle2.setImageResource(R.drawable.bg_circle_gray);
			tv_title.setText("小车版考题库");
		} else if (type == 2) {
			iv_circle.setImageResource(R.drawable.bg_circle_gray);
			iv_circle1.setImageResource(R.drawable.bg_circle_blue);
			iv_circle2.setImageResource(R.drawable.bg_circle_gray);
			tv_title.setText("货车版考题库");
		} else {
			type = 3;
			iv_circle.setImageResource(R.drawable.bg_circle_gray);
			iv_circle1.setImageResource(R.drawable.bg_circle_gray);
			iv_circle2.setImageResource(R.drawable.bg_circle_blue);
			tv_title.setText("客车版考题库");
		}

		rl_small = (RelativeLayout) popView.findViewById(R.id.rl_small);
		rl_small.setOnClickListener(this);
		rl_middle = (RelativeLayout) popView.findViewById(R.id.rl_middle);
		rl_middle.setOnClickListener(this);
		rl_big = (RelativeLayout) popView.findViewById(R.id.rl_big);
		rl_big.setOnClickListener(this);
		belowall = (LinearLayout) popView.findViewById(R.id.belowall);
		belowall.setOnClickListener(this);
		setRelativeLayoutParams(iv1);
		setRelativeLayoutParams(iv2);
		setRelativeLayoutParams(iv3);
		showPopView();

	}

	/**
	 * Builds the popup without showing it; a type_select click drops it below that row. The
	 * transparent background, together with outside touch, lets a tap outside close it, and
	 * focusable lets it take back presses.
	 */
	private void showPopView() {
		popWindow = new PopupWindow(ExamQuestionBank.this);
		popWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setContentView(popView);
	}

	/**
	 * Gives each image a square side of 65% of one third of the width left after 90dp. On a
	 * 1080-pixel screen where dp2px(90) is 270, (1080 - 270) / 3 is 270, and times 0.65 gives 175
	 * after the cast. The cast needs the image's parent in the layout to be a FrameLayout.
	 */
	private void setRelativeLayoutParams(ImageView iv) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv
				.getLayoutParams();
		params.width = (int) ((screenWidths[0] - DensityUtil.dp2px(90)) / 3 * 0.65);
		params.height = (int) ((screenWidths[0] - DensityUtil.dp2px(90)) / 3 * 0.65);
	}

	private void initdata() {
		// Choices saved at the last start; an unset type is turned into 3 by inflaterView.
		type = PreferenceApp.getInstance().intValue("type");
		kemu1 = PreferenceApp.getInstance().intValue("kemu1");
		kemu4 = PreferenceApp.getInstance().intValue("kemu4");

	}

	private void initview() {
		tv_random_desc = (TextView) findViewById(R.id.tv_random_desc);
		tv_title = (TextView) findViewById(R.id.tv_title);

		iv_radom = (ImageView) findViewById(R.id.iv_radom);
		iv_order = (ImageView) findViewById(R.id.iv_order);
		ll_radom = (LinearLayout) findViewById(R.id.ll_radom);
		ll_radom.setOnClickListener(this);
		ll_order = (LinearLayout) findViewById(R.id.ll_order);
		ll_order.setOnClickListener(this);
		navigation_left = (RelativeLayout) findViewById(R.id.navigation_left);
		navigation_left.setOnClickListener(this);
		bt_select_exam_type = (Button) findViewById(R.id.bt_select_exam_type);
		bt_select_exam_type.setOnClickListener(this);
		ll_subject_one = (LinearLayout) findViewById(R.id.ll_subject_one);
		ll_subject_one.setOnClickListener(this);
		ll_subject_four = (LinearLayout) findViewById(R.id.ll_subject_four);
		ll_subject_four.setOnClickListener(this);

		iv_subject_one = (ImageView) findViewById(R.id.iv_subject_one);
		iv_subject_four = (ImageView) findViewById(R.id.iv_subject_four);
		type_select = (LinearLayout) findViewById(R.id.type_select);
		type_select.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left:
			finish();
			break;
		case R.id.ll_order:
			exam_type = ORDER;
			iv_radom.setVisibility(View.INVISIBLE);
			iv_order.setVisibility(View.VISIBLE);
			break;
		case R.id.type_select:
			if (popWindow != null) {
				popWindow.showAsDropDown(type_select);
			}
			break;
		case R.id.ll_subject_one:
			subject = 1;
			iv_subject_one.setVisibility(View.VISIBLE);
			iv_subject_four.setVisibility(View.INVISIBLE);
			tv_random_desc.setText("随机100道题目");
			break;
		case R.id.ll_subject_four:
			subject = 4;
			iv_subject_one.setVisibility(View.INVISIBLE);
			iv_subject_four.setVisibility(View.VISIBLE);
			tv_random_desc.setText("随机50道题目");
			break;
		case R.id.ll_radom:
			exam_type = RANDOM;
			iv_radom.setVisibility(View.VISIBLE);
			iv_order.setVisibility(View.INVISIBLE);
			break;
		// setModel must run before model is saved, and every preference below is written before
		// DriverQuestionActivity starts, because it reads them in onCreate.
		case R.id.bt_select_exam_type:
			setModel();
			Intent intent = new Intent(ExamQuestionBank.this,
					DriverQuestionActivity.class);

			PreferenceApp.getInstance().setIntValue("type", type);
			PreferenceApp.getInstance().setIntValue("kemu1", kemu1);
			PreferenceApp.getInstance().setIntValue("subject", subject);
			PreferenceApp.getInstance().setStringValue("exam_type",
					exam_type);
			PreferenceApp.getInstance().setStringValue("model", model);
			// Random sets have a fixed size, 50 for subject 4 and 100 otherwise, matching
			// tv_random_desc; order mode uses the full count held in kemu4 or kemu1.
			if (exam_type.equals(RANDOM)) {
				if (subject == 4) {
					PreferenceApp.getInstance().setIntValue("size", 50);
				} else {
					PreferenceApp.getInstance().setIntValue("size", 100);
				}

			} else {
				if (subject == 4) {
					PreferenceApp.getInstance().setIntValue("size",
							kemu4);
				} else {
					PreferenceApp.getInstance().setIntValue("size",
							kemu1);
				}
			}
			startActivity(intent);
			break;
		case R.id.rl_small:
			// Each bank option sets type and kemu1 together, updates the title and the highlighted
			// circle, and closes the popup.
			type = 1;
			kemu1 = 1229;
			tv_title.setText("小车版考题库");
			iv_circle.setImageResource(R.drawable.bg_circle_blue);
			iv_circle1.setImageResource(R.drawable.bg_circle_gray);
			iv_circle2.setImageResource(R.drawable.bg_circle_gray);
			if (popWindow != null) {
				popWindow.dismiss();
			}
			break;
		case R.id.rl_middle:
			type = 2;
			kemu1 = 1126;
			tv_title.setText("货车版考题库");
			iv_circle.setImageResource(R.drawable.bg_circle_gray);
			iv_circle1.setImageResource(R.drawable.bg_circle_blue);
			iv_circle2.setImageResource(R.drawable.bg_circle_gray);
			if (popWindow != null) {
				popWindow.dismiss();
			}
			break;
		case R.id.rl_big:
			type = 3;
			kemu1 = 1191;
			tv_title.setText("客车版考题库");
			iv_circle.setImageResource(R.drawable.bg_circle_gray);
			iv_circle1.setImageResource(R.drawable.bg_circle_gray);
			iv_circle2.setImageResource(R.drawable.bg_circle_blue);
			if (popWindow != null) {
				popWindow.dismiss();
			}
			break;
		case R.id.belowall:
			if (popWindow != null) {
				popWindow.dismiss();
			}
			break;
		}

	}

	/**
	 * With subject 4 the model is "kemu4" for every bank; otherwise types 1, 2 and 3 give "c1",
	 * "b2" and "a1". Since inflaterView limits type to these three values, one branch always
	 * applies.
	 */
	private void setModel() {
		if (subject != 4) {
			if (type == 1) {
				model = "c1";
			} else if (type == 2) {
				model = "b2";
			} else if (type == 3) {
				model = "a1";
			}
		} else {
			model = "kemu4";
		}
	}
}
