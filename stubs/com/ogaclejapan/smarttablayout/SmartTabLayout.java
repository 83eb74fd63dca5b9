// Stand-in for the SmartTabLayout library's com.ogaclejapan.smarttablayout.SmartTabLayout (the
// library is not served).
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page, sharing the width evenly and titled by the
 * adapter's page titles. Tapping a tab shows its page; the current page's tab is selected, in
 * red text with a red bar under it.
 */
public class SmartTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(0xFA, 0x3E, 0x5D);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    private final Paint barPaint = new Paint();
    private ViewPager viewPager;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes reach only LinearLayout; the real SmartTabLayout reads its stl_ attributes
     * for colours, indicator and tab spacing, while here these are fixed.
     */
    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        barPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        // A null pager or adapter throws here; the real SmartTabLayout then just leaves the tab
        // row empty.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, pad, 0, pad);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartTabLayout.this.viewPager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected();
            }
        });
        markSelected();
    }

    private void markSelected() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (viewPager == null) {
            return;
        }
        View tab = getChildAt(viewPager.getCurrentItem());
        if (tab != null) {
            int h = Math.round(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), barPaint);
        }
    }
}
