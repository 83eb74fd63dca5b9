/*
 * Bottom sheet dialog: a full-screen frame holds a tinted backdrop and a white panel pinned to the
 * bottom, which slides up while the backdrop fades in. The constructor runs initView, which hides
 * any open soft keyboard and builds the views, so mPanel and mBg exist before a subclass or caller
 * fills the panel. Content comes from setItems, which makes one button per string, or from
 * setItemsView with any view. A tap on a tagged button passes its string and index to the
 * listener, and every tap closes the dialog. Use showDialog, not show alone, because only
 * showDialog attaches the built view.
 */
package com.syratix.carzs.carhepler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class SheetDialog extends Dialog implements View.OnClickListener{

    /**
     * 回调接口
     */
    public interface SheetItemClickListener
    {
        /**
         * Receives the tapped item's text and its zero-based position.
         */
        void itemDidSelected(SheetDialog sheet, String value, int index);
    }

    // 背景视图id
    private static final int BG_VIEW_ID = 10;

    // 透明度动画执行时间
    private static final int ALPHA_DURATION = 300;
    // 动画执行时间
    private static final int TRANSLATE_DURATION = 200;

    /**
     * mView is the root frame, mPanel holds the content and mBg is the backdrop; subclasses use
     * all three.
     */
    protected View mView = null;
    protected LinearLayout mPanel = null;
    protected View mBg = null;

    /**
     * Filled by setItems; each button's tag is its index in this list.
     */
    private List<String> items = null;

    protected SheetItemClickListener listener = null;

    public SheetDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);

        initView();
    }

    public SheetDialog(Context context, Integer style) {
        super(context, style.intValue());

        initView();
    }

    protected void initView()
    {
        // The window is anchored to the bottom with a transparent background, so only the tinted
        // backdrop and the panel show.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When an input method is active, the keyboard is hidden through the window token of the
        // foreground activity's focused view; with no such activity or focus it is left as is.
        if (imm.isActive()) {
            Activity ac = BaseActivity.getForegroundActivity();
            if (ac != null) {
                View focusView = ac.getCurrentFocus();
                if (focusView != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }

        }
        mView = createView();

        // These animations start before the view is attached, and showDialog starts them again
        // afterwards.
        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());
    }

    private Animation createTranslationInAnimation()
    {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Moves from one own height below its place (Y of 1) to its place (Y of 0), so the panel
        // slides up into view.
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 1,
                type, 0);
        an.setDuration(TRANSLATE_DURATION);
        return an;
    }

    private Animation createAlphaInAnimation()
    {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(ALPHA_DURATION);
        return an;
    }

    private Animation createTranslationOutAnimation()
    {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 0,
                type, 1);
        an.setDuration(TRANSLATE_DURATION);
        // fillAfter keeps the panel at its end position instead of snapping back.
        an.setFillAfter(true);
        return an;
    }

    private Animation createAlphaOutAnimation()
    {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(ALPHA_DURATION);
        an.setFillAfter(true);
        return an;
    }

    protected View createView()
    {
        // 最底层布局
        FrameLayout parent = new FrameLayout(getContext());
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        parentParams.gravity = Gravity.BOTTOM;
        parent.setLayoutParams(parentParams);
        // 背景布局
        mBg = new View(getContext());
        LinearLayout.LayoutParams bgParmams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        mBg.setLayoutParams(bgParmams);
        // Black at an alpha of 55 out of 255, about 22 percent opacity.
        mBg.setBackgroundColor(Color.argb(55, 0, 0, 0));
        mBg.setId(BG_VIEW_ID);
        // The backdrop shares onClick with the buttons but has no tag, so tapping it only closes
        // the dialog.
        mBg.setOnClickListener(this);
        // 中间显示内容的布局
        mPanel = new LinearLayout(getContext());
        FrameLayout.LayoutParams mPanelParams = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        mPanelParams.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(mPanelParams);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);

        // The panel is added after the backdrop so that it draws on top.
        parent.addView(mBg);
        parent.addView(mPanel);

        return parent;
    }

    protected void createItems()
    {
        // 清除已有数据
        mPanel.removeAllViews();

        // 根据items动态生成
        if ((items != null) && (items.size() != 0))
        {
            int index = 0;
            LinearLayout.LayoutParams speParmams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
            speParmams.setMargins(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20), 0);
            for(String item : items)
            {
                Button itemView = new Button(getContext());
                itemView.setBackgroundResource(R.drawable.bg_list_item);
                itemView.setText(item);
                itemView.setTextSize(15);
                itemView.setTag(index);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(50)));
                itemView.setOnClickListener(this);

                mPanel.addView(itemView);

                // A separator follows every button except the last; for example, three items give
                // two separators, after index 0 and index 1.
                if (index < (items.size() - 1))
                {
                    View speView = new View(getContext());
                    speView.setLayoutParams(speParmams);
                    speView.setBackgroundResource(R.color.bg_navigation_line);
                    mPanel.addView(speView);
                }

                index++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != mBg && v.getTag() != null)
        {
            int index = (Integer) v.getTag();
            // Only views tagged with an index into items reach this lookup.
            setValue(items.get(index), index);
        }

        closeDialog();
    }

    public void setValue(String value, int index)
    {
        // Nothing happens when no listener has been registered.
        if(listener != null)
        {
            listener.itemDidSelected(this, value, index);
        }
    }

    // 显示
    public void showDialog()
    {
        show();
        // The content view is set only after show(), so calling show() directly displays a window
        // without the sheet.
        getWindow().setContentView(mView);

        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());
    }

    // 隐藏
    public void closeDialog()
    {
        mPanel.startAnimation(createTranslationOutAnimation());
        mBg.startAnimation(createAlphaOutAnimation());

        // dismiss() runs right after the out animations start, without waiting for them to finish.
        dismiss();
    }

    // 设置内容
    public void setItems(String ... items)
    {
        // Null or empty input is ignored, and any earlier items are kept.
        if(items == null || items.length == 0)
            return;

        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.items = Arrays.asList(items);
        createItems();
    }

    // 设置自定义视图
    public void setItemsView(View v)
    {
        if (v != null)
        {
            // A view can have only one parent, so it is detached first; adding it while still
            // attached would throw.
            if (v.getParent() != null)
            {
                ((ViewGroup) v.getParent()).removeView(v);
            }

            // Replaces all panel content, including buttons from setItems, but leaves the items
            // list as it was.
            mPanel.removeAllViews();
            mPanel.addView(v);
        }
    }

    // 设置点击回调接口
    public void setOnItemClickListener(SheetItemClickListener lis)
    {
        listener = lis;
    }
}
