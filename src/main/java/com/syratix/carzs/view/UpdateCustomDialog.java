/*
 * Shows an app-update prompt built from the update_dialog layout. A mandatory update shows only
 * the upgrade button and cannot be cancelled by back or outside touch. An optional update also
 * shows a "later" button. The upgrade button closes the dialog and starts DownloadServer with the
 * APK path, URL and name as intent extras. When isclick is false, declining stores the current
 * time in preferences under "lasttime".
 */
package com.syratix.carzs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.service.DownloadServer;

public class UpdateCustomDialog implements
        View.OnClickListener {
    private Dialog dialog = null;
    private Context context;
    private View v;

    private Button btnSure, btnCancel;
    private TextView message, dialogTitle;
    private RelativeLayout layout;
    LinearLayout.LayoutParams lp;
    private String apkPath, updateUrl, apkName;

    /**
     * Only when false does the cancel button record the decline time.
     */
    private boolean isclick;

    public UpdateCustomDialog(Context context, String apkPath, String updateUrl, String apkName, boolean isclick) {
        super();

        this.context = context;

        this.apkPath = apkPath;

        this.updateUrl = updateUrl;

        this.apkName = apkName;

        this.isclick = isclick;

    }

    /**
     * Configures the buttons from ismustinstall: true hides the cancel button entirely, false
     * shows both.
     */
    private void setDialogView(boolean ismustinstall) {

        v = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);

        v.setScrollBarStyle(R.style.CustomExitDialog);
        message = (TextView) v.findViewById(R.id.dialog_message);

        dialogTitle = (TextView) v.findViewById(R.id.exit_dialog);

        layout = (RelativeLayout) v.findViewById(R.id.dialog_layout);
        btnSure = (Button) v.findViewById(R.id.btn_exit_dialog_sure);
        btnCancel = (Button) v.findViewById(R.id.btn_exit_dialog_cancel);

        if (ismustinstall) {
            btnSure.setVisibility(View.VISIBLE);

            btnCancel.setVisibility(View.GONE);

            btnSure.setText("马上升级");
        } else {

            btnSure.setVisibility(View.VISIBLE);

            btnCancel.setVisibility(View.VISIBLE);

            btnSure.setText("马上升级");

            btnCancel.setText("下次再说");
        }

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * message_str must be non-null; its CRLF pairs become <br/> so Html.fromHtml keeps the line
     * breaks, for example "a\r\nb" renders as two lines.
     */
    public void showDilog(String titleMessage, String message_str, boolean ismustinstall) {

        dialog = new Dialog(context);
        dialog = new AlertDialog.Builder(context).create();
        // A mandatory update can only be left through the upgrade button.
        if (ismustinstall) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }

        // The dialog is shown before its content is set, and the listeners are attached after the
        // view is inflated.
        dialog.show();
        setDialogView(ismustinstall);
        dialog.getWindow().setContentView(v);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        String s = message_str.replace("\r\n", "<br/>");
        message.setText(Html.fromHtml(s));
        // A null title shows as empty text rather than any layout default.
        if (titleMessage != null) {
            dialogTitle.setText(titleMessage);
        } else {
            dialogTitle.setText("");
        }

    }

    public void onClick(View value) {
        if (value.getId() == R.id.btn_exit_dialog_sure) {

            dialog.cancel();

            // Hides the inflated layout as well as cancelling the dialog.
            layout.setVisibility(View.GONE);

            Intent intent = new Intent();

            intent.putExtra("apkPath", apkPath);

            intent.putExtra("url", updateUrl);

            intent.putExtra("apkName", apkName);

            intent.setClass(context,
                    DownloadServer.class);

            // Starts DownloadServer with the extras keys "apkPath", "url" and "apkName".
            context.startService(intent);

        } else if (value.getId() == R.id.btn_exit_dialog_cancel) {
            if (!isclick) {
                PreferenceApp preferenceApp = PreferenceApp.getInstance();
                preferenceApp.setLongValue("lasttime", System.currentTimeMillis());
            }
            dialog.cancel();
            layout.setVisibility(View.GONE);

        }

    }

    public void close() {
        dialog.cancel();
    }
}
