/*
 * Shows a two-button confirmation dialog when leaving an exam screen, with wording chosen by
 * exam_type. A non-empty exam_type other than "radom" means a resumable practice set, so the text
 * offers to resume. Any other exam_type, including null or empty, gets an exit prompt that shows
 * the score. The cancel button clears the saved answers and position for that practice set and
 * finishes the host Activity. close() and the click handler use the dialog that showDilog creates,
 * so showDilog must run first.
 */
package com.syratix.carzs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.db.DBManager;

public class SweetDialog implements View.OnClickListener {
    private Dialog dialog = null;
    private Context context;
    private View v;

    private Button btn_continue_dialog, btn_cancel_dialog;
    private String model, exam_type;
    private TextView tv_desc;

    public SweetDialog(Context context) {
        this.context = context;
    }

    /**
     * exam_type selects the prompt wording, and model selects which stored answers and position
     * key are reset on cancel.
     */
    public SweetDialog(Context context, String exam_type, String model) {
        this.context = context;
        this.exam_type = exam_type;
        this.model = model;
    }

    /**
     * Inflates with no parent and caches the text and buttons so showDilog can fill them before
     * installing the view.
     */
    private void setDialogView() {
        v = LayoutInflater.from(context).inflate(R.layout.sweet_dialog, null);
        v.setScrollBarStyle(R.style.CustomExitDialog);
        tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        btn_continue_dialog = (Button) v.findViewById(R.id.btn_continue_dialog);
        btn_cancel_dialog = (Button) v.findViewById(R.id.btn_cancel_dialog);
    }

    public void showDilog(int score, int select) {
        dialog = new Dialog(context);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        setDialogView();
        // For example, with exam_type "radom", select 12 and score 80, the text reads
        // "您已经回答了12题,考试得分80分,确定要退出吗?".
        if (!TextUtils.isEmpty(exam_type) && !(exam_type.equals("radom"))) {
            btn_continue_dialog.setText("继续答题");
            btn_cancel_dialog.setText("重新选题");
            tv_desc.setText("您之前已经回答了" + select + "题,是否继续答题?");
        } else {
            btn_continue_dialog.setText("继续答题");
            btn_cancel_dialog.setText("退出");
            tv_desc.setText("您已经回答了" + select + "题,考试得分" + score + "分,确定要退出吗?");
        }
        // Runs after show() and replaces the AlertDialog's default content with the inflated
        // layout.
        dialog.getWindow().setContentView(v);
        btn_continue_dialog.setOnClickListener(this);
        btn_cancel_dialog.setOnClickListener(this);
    }

    public void onClick(View value) {
        switch (value.getId()) {
            case R.id.btn_continue_dialog:
                close();
                break;
            case R.id.btn_cancel_dialog:
                // Uses the same test as showDilog, so answers are reset only for the resumable
                // case; model must be non-null here. Any model other than c1, b2 or a1 resets
                // kemu4position.
                if (!TextUtils.isEmpty(exam_type) && !(exam_type.equals("radom"))) {
                    DBManager.Instance().updataSelectanswerByNull(model);
                    if (model.equals("c1")) {
                        PreferenceApp.getInstance().setIntValue("c1position", 0);
                    } else if (model.equals("b2")) {
                        PreferenceApp.getInstance().setIntValue("b2position", 0);
                    } else if (model.equals("a1")) {
                        PreferenceApp.getInstance().setIntValue("a1position", 0);
                    } else {
                        PreferenceApp.getInstance().setIntValue("kemu4position", 0);
                    }
                }
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    public void close() {
        dialog.cancel();
    }
}
