/*
 * Base for view holders that build their own layout, bind annotated views with ButterKnife and
 * show a progress dialog tied to the hosting Activity. The constructor runs setContentView, bind
 * and init in that order, so subclass overrides of these run before the subclass's own field
 * initializers and constructor body.
 */
package com.syratix.carzs.carhepler;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.util.LogUtil;

/**
 * view扩展
 */

public abstract class BaseHolder {
    private View contentView;
    private Activity activity;

    private BaseHolder() {

    }

    public BaseHolder(Activity activity) {
        // activity is stored first so that getActivity already works inside setContentView and
        // init.
        this.activity = activity;
        this.contentView = setContentView();
        ButterKnife.bind(this, contentView);
        init();
    }

    public abstract View setContentView();

    public View getContentView() {
        return contentView;
    }

    public void init() {
    }

    public Activity getActivity() {
        return activity;
    }

    private Dialog progressDialog;

    public void showDialog() {
        //显示进度条
        LogUtil.print("显示进度条");
        try {
            // A new LoadDialog is created only when none is visible, so repeated calls do not
            // stack dialogs. After dismissDialog, the next call creates a fresh one.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new LoadDialog(getActivity());
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissDialog() {
        //隐藏进度条
        LogUtil.print("隐藏进度条");
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
