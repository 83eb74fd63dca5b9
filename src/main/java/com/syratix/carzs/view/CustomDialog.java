/*
 * Shows a dialog with a title, a message and one button. Pressing the button closes it, saves
 * isFrist, type, kemu1 and kemu4 through PreferenceApp, and opens ExamQuestionBank. dialog stays
 * null until showDilog runs, so onClick and close depend on it being called first.
 */
package com.syratix.carzs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.box.ExamQuestionBank;
import com.syratix.carzs.base.PreferenceApp;

public class CustomDialog implements View.OnClickListener {
    private JustifyTextView tv_tip_message;
    private TextView tv_tip_title;
    private Button btn_tip_cancel;
    private Dialog dialog = null;
    private View v;
    private Context context;
    private WindowManager wm;
    /**
     * type, kemu1 and kemu4 are fixed at construction and written to preferences only when the
     * button is pressed.
     */
    private int kemu1,kemu4,width,height,type;

    public CustomDialog(Context context, int type,int kemu1, int kemu4) {
        super();
        this.context = context;
        this.type = type;
        this.kemu1 = kemu1;
        this.kemu4 = kemu4;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }



    /**
     * Inflates a new view on each call, so each showDilog gets fresh widgets.
     */
    private void setDialogView() {
        v = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        v.setScrollBarStyle(R.style.CustomExitDialog);

        tv_tip_message = (JustifyTextView) v.findViewById(R.id.tv_tip_message);
        tv_tip_title=(TextView)v.findViewById(R.id.tv_tip_title);
        btn_tip_cancel = (Button) v.findViewById(R.id.btn_tip_cancel);
        btn_tip_cancel.setOnClickListener(this);
    }


    public void showDilog(String titleMessage,String tipmessage) {
        dialog = new Dialog(context);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first and its window content is then replaced with the inflated
        // view. This swaps out the AlertDialog's default layout.
        dialog.show();
        setDialogView();
        dialog.getWindow().setContentView(v);
        btn_tip_cancel.setOnClickListener(this);
        tv_tip_title.setText(titleMessage);
        tv_tip_message.setText(tipmessage);
        // The button label is set here whatever arguments are passed.
        btn_tip_cancel.setText("我知道了");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tip_cancel:
                // The dialog is closed before the preferences are written and the next screen
                // opens.
                dialog.cancel();
                PreferenceApp.getInstance().setBooleanValue("isFrist",true);
                PreferenceApp.getInstance().setIntValue("type", type);
                PreferenceApp.getInstance().setIntValue("kemu1", kemu1);
                PreferenceApp.getInstance().setIntValue("kemu4", kemu4);
                Intent intent = new Intent(context, ExamQuestionBank.class);
                // NEW_TASK lets startActivity succeed even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Needs showDilog to have run first, since dialog is null until then.
     */
    public void close(){
        dialog.cancel();
    }
}
