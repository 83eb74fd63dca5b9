/*
 * Builds one TextView per page title of the ViewPager's adapter inside a horizontal LinearLayout
 * and keeps tabs and pager in step. A tap calls setCurrentItem, and the pager's onPageSelected
 * calls select. select records current, recolours every tab, scrolls the chosen one towards the
 * middle and invalidates. dispatchDraw then underlines the tab at current. setViewPager needs the
 * pager to have its adapter already.
 */
package com.syratix.carzs.carhepler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab strip for a ViewPager: one tab per page title, a tap selects the page, and the
 * current tab is coloured, underlined and scrolled into view as the pager moves.
 */
public class TabHorizontalScrollView extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#03a2fc");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private int current;

    public TabHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the full width when the tabs are narrower, so their weights can
        // spread them out.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Keeps colours and scroll in step when the page changes by swipe as well as by tap.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Clears old tabs so another call rebuilds the row from the adapter's current pages.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 15 dp side padding per tab, 30 px at density 2.0.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with wrap-content width: a row narrower than the view shares the spare
            // width equally, and a wider one just scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page at once, since no page-selected event comes for it.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // A position outside the tabs gives null and skips the scroll.
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll uses the tab's position after layout; right after setViewPager
            // builds the tabs, their left and width are still 0.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a 100 px tab at left 500 in a 400 px view targets 500 - 150
                    // = 350; HorizontalScrollView clamps targets past either end.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabsContainer.getChildAt(current);
        if (tab != null) {
            // A 2 dp line along the bottom edge from the tab's left to right, drawn in content
            // coordinates so it moves with the tabs when the row scrolls.
            int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
