/*
 * Builds and shows the end-of-exam dialog over the exam screen, using a custom layout instead of
 * the AlertDialog's own content. showDilog must come first: it creates the dialog, inflates the
 * view and wires both buttons to this object, and only then can onClick cancel it.
 */
package com.syratix.carzs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syratix.carzs.R;

/**
 * Shown when a random exam ends: the final score, with "退出" (leave the exam screen) and "查看"
 * (close the dialog and look through the answers).
 */
public class EndExamDialog implements View.OnClickListener {
    private Dialog dialog = null;
    private Context context;
    private View v;

    private Button btn_exit_exam, btn_close_exam;
    private TextView tv_exam_score;

    public EndExamDialog(Context context) {
        this.context = context;
    }

    private void setDialogView() {
        v = LayoutInflater.from(context).inflate(R.layout.end_exam_dialog, null);
        tv_exam_score = (TextView) v.findViewById(R.id.tv_exam_score);
        btn_exit_exam = (Button) v.findViewById(R.id.btn_exit_exam);
        btn_close_exam = (Button) v.findViewById(R.id.btn_close_exam);
    }

    /**
     * The dialog is shown before its window gets the custom view, because the AlertDialog sets up
     * its own content on show; setting the view afterwards replaces it. A new dialog is built on
     * every call, and the dialog field holds only the latest one.
     */
    public void showDilog(int score) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        setDialogView();
        tv_exam_score.setText("考试结束,您的得分为" + score + "分");
        dialog.getWindow().setContentView(v);
        btn_exit_exam.setOnClickListener(this);
        btn_close_exam.setOnClickListener(this);
    }

    /**
     * Both buttons cancel the dialog; the exit button also finishes the hosting screen, so the
     * context passed in must be an Activity.
     */
    public void onClick(View value) {
        switch (value.getId()) {
            case R.id.btn_exit_exam:
                dialog.cancel();
                ((Activity) context).finish();
                break;
            case R.id.btn_close_exam:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
