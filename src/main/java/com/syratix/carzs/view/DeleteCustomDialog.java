/*
 * Shows a delete confirmation dialog. For type 1 it shows the title plus a colored message with
 * the item count; any other type shows only the title. Confirm closes the dialog and passes type
 * to OnDeleteListener.OnDelete, while Cancel only closes it. The listener must be set, and
 * showDilog called, before a button is pressed.
 */
package com.syratix.carzs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;

public class DeleteCustomDialog implements View.OnClickListener {
    private TextView tv_del_message,tv_del;
    private Button btn_del_dialog_sure;
    private Button btn_del_dialog_cancel;
    private Dialog dialog = null;
    private View v;
    private Context context;
    private OnDeleteListener ondeletelistener;
    /**
     * Chooses the layout in showDilog and is passed back unchanged to OnDelete.
     */
    private int type;
    private LinearLayout.LayoutParams lp;
    public DeleteCustomDialog(Context context, int type) {
        super();
        this.context = context;
        this.type = type;
    }
    private void setDialogView() {
        // Inflates a new layout on every showDilog call.
        v = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);
        v.setScrollBarStyle(R.style.CustomExitDialog);

        tv_del_message = (TextView)v.findViewById(R.id.tv_del_message);
        tv_del=(TextView)v.findViewById(R.id.tv_del);
        btn_del_dialog_sure = (Button) v.findViewById(R.id.btn_del_dialog_sure);
        btn_del_dialog_cancel = (Button) v.findViewById(R.id.btn_del_dialog_cancel);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    public void showDilog(String titleMessage,int size) {
        dialog = new Dialog(context);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced with the inflated view.
        dialog.show();
        setDialogView();
        dialog.getWindow().setContentView(v);
        btn_del_dialog_sure.setOnClickListener(this);
        btn_del_dialog_cancel.setOnClickListener(this);
        if (type == 1) {
            tv_del.setVisibility(View.VISIBLE);
            tv_del.setText(titleMessage);
            // The prompt text is gray and the count with its unit is blue, so size 3 shows "3条" in
            // blue. Html.fromHtml turns the font tags into color spans.
            String a="<font color=\"#8d8d8d\">是否要删除</font>&nbsp" +"<font color=\"#03a2fc\">"+size
                    + "条</font>"+"<font color=\"#8d8d8d\">历史记录</font>";
            Spanned span= Html.fromHtml(a);
            tv_del_message.setText(span);
        } else {
            tv_del.setVisibility(View.VISIBLE);
            tv_del.setText(titleMessage);
            // Outside type 1, only the title line is visible.
            tv_del_message.setVisibility(View.GONE);
        }
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del_dialog_cancel:
                dialog.cancel();
                break;
            case R.id.btn_del_dialog_sure:
                // The dialog is closed before the listener runs. If setOndeletelistener was never
                // called, this throws on a null listener.
                dialog.cancel();
                ondeletelistener.OnDelete(type);
                break;
        }
    }

    public OnDeleteListener getOndeletelistener() {
        return ondeletelistener;
    }

    public void setOndeletelistener(OnDeleteListener ondeletelistener) {
        this.ondeletelistener = ondeletelistener;
    }

    /**
     * dialog is null until showDilog runs, so call that first.
     */
    public void close() {
        dialog.cancel();
    }

    /**
     * Receives the type this dialog was built with.
     */
    public interface OnDeleteListener {
        void OnDelete(int type);
    }
}
