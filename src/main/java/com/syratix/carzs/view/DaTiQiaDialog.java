/*
 * Shows a full-width dialog at the bottom of the screen with a grid of the questions, built by
 * GridDTiQiaAdapter. Tapping an entry scrolls the ViewPager to that position and closes the
 * dialog. Tapping ll_array or outside the dialog also closes it. showDilog must run before close
 * or checkClick, since dialog starts as null.
 */
package com.syratix.carzs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.GridDTiQiaAdapter;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;

import java.util.List;

public class DaTiQiaDialog implements GridDTiQiaAdapter.OnTextClickListener {
    private Dialog dialog = null;
    private View v;
    private Context context;
    private WindowManager wm;
    private int width, height;
    private GridDTiQiaAdapter adapter;
    private GridView gdview;
    /**
     * The same list is handed to the adapter without copying, so changes the caller makes later
     * show up in the grid.
     */
    private List<DriverQuestionEntity> driverQuestions; //数据
    private ViewPager mViewPager;
    private LinearLayout ll_array;

    public DaTiQiaDialog(Context context, List<DriverQuestionEntity> driverQuestions, ViewPager mViewPager) {

        this.context = context;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only width is passed on, to the adapter; height is stored.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        this.driverQuestions = driverQuestions;
        this.mViewPager = mViewPager;
    }

    private void setDialogView() {
        // Each showDilog inflates a new layout and builds a new adapter over the current list.
        v = LayoutInflater.from(context).inflate(R.layout.datiqia_dialog, null);
        v.setScrollBarStyle(R.style.CustomExitDialog);
        ll_array = (LinearLayout) v.findViewById(R.id.ll_array);
        ll_array.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        gdview = (GridView) v.findViewById(R.id.gdview);
        adapter = new GridDTiQiaAdapter(driverQuestions, context, width);
        // The adapter reports taps back through checkClick on this object.
        adapter.setClickListener(this);
        gdview.setAdapter(adapter);
    }


    public void showDilog() {
        dialog = new Dialog(context);
        dialog = new AlertDialog.Builder(context).create();
        // The window must exist before its gravity and size can be changed, so show() comes first
        // and setContentView last.
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touches outside the dialog cancel it, the same as calling close.
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        setDialogView();
        dialog.getWindow().setContentView(v);
    }

    public void close() {
        dialog.cancel();
    }

    @Override
    public void checkClick(int position) {
        // The adapter's position is used directly as the pager page, with smooth scrolling, and
        // then the dialog closes.
        mViewPager.setCurrentItem(position, true);
        close();
    }
}
