/*
 * Shows a bottom sheet with three share targets (QQ, WeChat chat and WeChat Moments) and passes
 * the one picked to the share helpers. The four-argument constructor lets SheetDialog build the
 * empty frame, fills in defaults for url and title, draws an icon row with a cancel row beneath
 * it, and registers itself as its own item listener. A tap on an icon goes to onClick, then
 * setValue, then back into itemDidSelected. That method checks that the target app is installed,
 * then either calls the social SDK for QQ or sends a WeChat message from a worker thread.
 */
package com.syratix.carzs.carhepler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;

/**
 * 自定义分享对话框
 */
public class ShareDialog extends SheetDialog implements
        SheetDialog.SheetItemClickListener {
    /**
     * Read by performShare and the worker threads. The four-argument constructor replaces an empty
     * url or webTitle with a default, but keeps cover as given, and an empty cover selects the
     * bundled icon.
     */
    String url = "";
    String cover = "";
    String webTitle = "";
    /**
     * Labels and icons are matched by position, and that position is also each item's view tag, so
     * both arrays must keep the same length and order; itemDidSelected compares these exact labels
     * and treats anything but the first two as Moments.
     */
    private String[] shareText = new String[] {"QQ", "微信", "微信朋友圈"};
    private int[] shareRes = new int[] {R.drawable.share_qq_normal, R.drawable.share_weixin_normal, R.drawable.share_pengyou_normal};
    Activity activity;

    /**
     * Field initializers here run only after super() returns, and super() is what builds mPanel,
     * so createItems must be called from this constructor; called from the parent, it would find
     * shareText still null.
     */
    public ShareDialog(Activity activity, final String url, final String cover, final String webTitle) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        this.activity = activity;
        this.url = TextUtils.isEmpty(url) ? "http://web.share-site.example/" : url;
        this.cover = cover;
        this.webTitle = TextUtils.isEmpty(webTitle) ? "查违章、加油卡优惠、车保险一网打尽！" : webTitle;
        createItems();
        setOnItemClickListener(this);
    }

    /**
     * Builds only the bare sheet, with no listener and empty share fields; setItems still draws
     * the fixed share row here because createItems is overridden.
     */
    public ShareDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public void createItems() {
        // Clearing first stops a repeated call from stacking a second icon row under the first.
        mPanel.removeAllViews();
        final int padding = DensityUtil.dp2px(10);
        int iconWidth = DensityUtil.dp2px(67);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding * 2, padding, padding);
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPanel.addView(layout);
        for (int i = 0; i < shareText.length; i ++) {
            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setPadding(padding, 0, padding, 0);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The tag is the index into shareText and shareRes, and onClick reads it back to learn
            // which target was tapped.
            itemLayout.setTag(i);
            itemLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(new LayoutParams(iconWidth, iconWidth));
            image.setImageResource(shareRes[i]);
            itemLayout.addView(image);
            TextView txtView = new TextView(getContext());
            txtView.setPadding(0, padding / 2, 0, padding / 2);
            txtView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            txtView.setTextSize(14);
            txtView.setTextColor(Color.rgb(141, 141, 141));
            txtView.setText(shareText[i]);
            itemLayout.addView(txtView);
            itemLayout.setOnClickListener(this);
            layout.addView(itemLayout);
        }

        LinearLayout tmpLayout = new LinearLayout(getContext());
        tmpLayout.setOrientation(LinearLayout.VERTICAL);
        tmpLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tmpLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(0xffededed);
        tmpLayout.addView(line);

        TextView cancelView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cancelView.setLayoutParams(params);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setText("取消");
        cancelView.setTextColor(Color.rgb(141, 141, 141));
        cancelView.setTextSize(16);
        cancelView.setPadding(0, padding * 2, 0, padding * 2);
        // Cancel only dismisses, so it triggers no listener call and no share.
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tmpLayout.addView(cancelView);

        mPanel.addView(tmpLayout);
    }

    @Override
    public void onClick(View v) {
        // The backdrop has no tag, so only icon items reach setValue; every tap path still closes
        // the dialog afterwards.
        if (v != mBg && (v.getTag() != null)) {
            // This preference is written for every target, QQ included.
            PreferenceApp.getInstance().setStringValue("wxtype", "tuwenwxshare");
            int index = ((Integer) v.getTag()).intValue();
            // itemDidSelected compares the label, not the index; for example, tag 1 yields "微信"
            // and takes the WeChat chat branch.
            setValue(shareText[index], index);
        }
        closeDialog();
    }

    // 根据所选平台进行分享
    @Override
    public void itemDidSelected(SheetDialog actSheet, String value, int index) {
        // QQ is checked through the installed package list and WeChat through the shared WeChat
        // API object; a missing app shows a toast and returns early.
        if (value.equals("QQ")) {
            if (!SysUtils.isApkInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtil.showToastSafe("没有安装QQ客户端");
                return;
            } else {
                performShare(SHARE_MEDIA.QQ);
            }
        } else if (value.equals("微信")) {
            if (!BaseApplication.wxApi.isWXAppInstalled()) {
                ToastUtil.showToastSafe("没有安装微信客户端");
                return;
            } else if (!BaseApplication.wxApi.isWXAppSupportAPI()) {
                ToastUtil.showToastSafe("当前微信版本过低");
                return;
            }
            try {
                // The online path downloads the cover over HTTP inside ShareUtil, which Android
                // does not allow on the main thread, so both WeChat branches run on a new thread.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.print("cover=" + cover);
                                if (!(TextUtils.isEmpty(cover))) {
                                    LogUtil.print("在线分享：微信");
                                    // The fixed app name becomes the title and webTitle the
                                    // description; an empty cover switches to the bundled
                                    // share_icon.png asset.
                                    ShareUtil.sharewxonline(cover, url, "车助手", webTitle);
                                } else {
                                    LogUtil.print("离开线分享：微信");
                                    ShareUtil.sharewxoffline("share_icon.png", url, "车助手", webTitle);
                                }
                            }
                        }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 其余选项按朋友圈分享
            if (!BaseApplication.wxApi.isWXAppInstalled()) {
                ToastUtil.showToastSafe("没有安装微信客户端");
                return;
            } else if (!BaseApplication.wxApi.isWXAppSupportAPI()) {
                ToastUtil.showToastSafe("当前微信版本过低");
                return;
            }
            try {
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.print("cover=" + cover);
                                if (!(TextUtils.isEmpty(cover))) {
                                    LogUtil.print("在线分享：朋友圈");
                                    // For Moments, webTitle fills both the title and the
                                    // description.
                                    ShareUtil.sharewxfriendonline(cover, url, webTitle, webTitle);
                                } else {
                                    LogUtil.print("离线分享：朋友圈");
                                    ShareUtil.sharewxfriendoffline("share_icon.png", url, webTitle, webTitle);
                                }
                            }
                        }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setShareContent(SHARE_MEDIA platform) {
    }

    private void performShare(SHARE_MEDIA platform) {
        // getUMImage gets the raw cover, so an empty cover falls back to the bundled icon.
        ShareUtil.shareAction(platform, activity, webTitle, url, ShareUtil.getUMImage(activity, cover));
    }
}
