// Stand-in for com.bigkoo.convenientbanner.ConvenientBanner2, the multi-card variant of
// ConvenientBanner that the app expects beside the ConvenientBanner library (neither is served).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A row of cards: the current card fills the middle and the neighbours show at both edges.
 * It can be turned by hand only.
 */
public class ConvenientBanner2 extends ConvenientBanner<Long> {

    public ConvenientBanner2(Context context) {
        this(context, null);
    }

    public ConvenientBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(dp(20), 0, dp(20), 0);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Takes effect at the next setPages. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** The index of the current card in the data list (0 before any pages are set). */
    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.toRealPosition(viewPager.getCurrentItem());
    }

    /** Shows the card at this index of the data list, or the last card if there are fewer. */
    public void setcurrentitem(int index) {
        if (adapter == null || adapter.getRealCount() == 0) {
            return;
        }
        int real = Math.max(0, Math.min(index, adapter.getRealCount() - 1));
        viewPager.setCurrentItem(adapter.startPosition() + real, false);
    }
}
