/*
 * Lets the user pick one of three exam categories and confirm the choice in a dialog. onCreate
 * registers the activity with the application, then initview sizes the three category images from
 * the screen width and routes clicks on the three rows and the confirm button to onClick. Tapping
 * a row stores 1, 2 or 3 in type and moves the blue circle to that row. Tapping the button reads
 * type and opens a CustomDialog built with it and the two question counts that its message also
 * states.
 */
package com.syratix.carzs.activity.box;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.view.CustomDialog;

public class SelectExamType extends HttpActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam_type);
        BaseApplication.getInstance().addActivity(this);
        setTitle(getString(R.string.select_exam_type));
        initview();
    }

    /**
     * Screen resolution values, read once in initview; only the first entry is used, as the width
     * for image sizing.
     */
    private int[] screenWidths;
    private RelativeLayout rl_small, rl_middle, rl_big;
    private Button bt_select_exam_type;
    private CustomDialog customdialog; //自定义弹出框.
    private ImageView iv1, iv2, iv3, iv_circle, iv_circle1, iv_circle2;
    /**
     * Selected category, 1 to 3 by row; it starts at 1, so confirming without tapping a row picks
     * the first category.
     */
    private int type = 1;

    private void initview() {
        // Must run before the setRelativeLayoutParams calls, which read screenWidths[0].
        screenWidths = SystemUtils.getScreenResolutionValue();
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        iv_circle1 = (ImageView) findViewById(R.id.iv_circle1);
        iv_circle2 = (ImageView) findViewById(R.id.iv_circle2);
        setRelativeLayoutParams(iv1);
        setRelativeLayoutParams(iv2);
        setRelativeLayoutParams(iv3);
        bt_select_exam_type = (Button) findViewById(R.id.bt_select_exam_type);
        bt_select_exam_type.setOnClickListener(this);
        rl_small = (RelativeLayout) findViewById(R.id.rl_small);
        rl_small.setOnClickListener(this);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
        rl_middle.setOnClickListener(this);
        rl_big = (RelativeLayout) findViewById(R.id.rl_big);
        rl_big.setOnClickListener(this);
    }

    //设置ImageView对象的大小
    private void setRelativeLayoutParams(ImageView iv) {
        // The cast requires each image's parent to be a FrameLayout; the params object is edited
        // in place during onCreate, before the views are first measured. Example: a 1080-pixel
        // width with 90 dp equal to 270 pixels gives (1080 - 270) / 3 * 0.65 = 175.5, cast to 175
        // for both width and height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();
        params.width = (int) (((screenWidths[0]) - DensityUtil.dp2px(90.0F)) / 3 * 0.65);
        params.height = (int) (((screenWidths[0]) - DensityUtil.dp2px(90.0F)) / 3 * 0.65);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select_exam_type:
                // Any type other than 1 or 2 takes the last branch, so 3 and any unexpected value
                // both get the third category's counts.
                if (type == 1) {
                    customdialog = new CustomDialog(this, type, 1229, 1094);
                    customdialog.showDilog("题库设置成功", "你选择的是小车版,科目一共1229道题，科目四共1094道题");
                } else if (type == 2) {
                    customdialog = new CustomDialog(this, type, 1126, 1094);
                    customdialog.showDilog("题库设置成功", "你选择的是货车版,科目一共1126道题，科目四共1094道题");
                } else {
                    customdialog = new CustomDialog(this, type, 1191, 1094);
                    customdialog.showDilog("题库设置成功", "你选择的是客车版,科目一共1191道题，科目四共1094道题");
                }

                break;
            case R.id.rl_small:
                // After each row tap exactly one circle is blue, marking the row whose number is
                // now in type.
                type = 1;
                iv_circle.setImageResource(R.drawable.bg_circle_blue);
                iv_circle1.setImageResource(R.drawable.bg_circle_gray);
                iv_circle2.setImageResource(R.drawable.bg_circle_gray);
                break;
            case R.id.rl_middle:
                type = 2;
                iv_circle.setImageResource(R.drawable.bg_circle_gray);
                iv_circle1.setImageResource(R.drawable.bg_circle_blue);
                iv_circle2.setImageResource(R.drawable.bg_circle_gray);
                break;
            case R.id.rl_big:
                type = 3;
                iv_circle.setImageResource(R.drawable.bg_circle_gray);
                iv_circle1.setImageResource(R.drawable.bg_circle_gray);
                iv_circle2.setImageResource(R.drawable.bg_circle_blue);
                break;
        }
    }
}
