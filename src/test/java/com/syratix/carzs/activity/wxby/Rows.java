package com.syratix.carzs.activity.wxby;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syratix.carzs.TestSupport;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Reads the rows of the news and order lists (which carry header and footer rows) and the next started screen. */
public final class Rows {
    /**
     * Only static helpers.
     */
    private Rows() {
    }

    /**
     * The list adapter is unwrapped so that indexes count data rows only, without header or footer
     * rows.
     */
    public static ListAdapter data(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * This is 0 while no adapter is set yet.
     */
    public static int count(ListView lv) {
        ListAdapter a = data(lv);
        return a == null ? 0 : a.getCount();
    }

    public static View row(ListView lv, int i) {
        // A null convertView renders a fresh row every time.
        return data(lv).getView(i, null, lv);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps data row i as the user would (the list's own position counts its header rows). */
    public static void tap(ListView lv, int i) {
        int p = i + lv.getHeaderViewsCount();
        // The item id comes from the full adapter, at the same position as the click.
        lv.performItemClick(row(lv, i), p, lv.getAdapter().getItemId(p));
        TestSupport.idle();
    }

    public static Intent next() {
        // A one-slot array lets the lambda keep the intent it took from the queue.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Scrolls to the end of a load-more list, which asks for the next page. */
    public static void scrollToEnd(com.syratix.carzs.carhepler.LoadMoreListView lv) {
        // This selects the last data row, leaving out the footer rows.
        lv.setSelection(lv.getCount() - 1 - lv.getFooterViewsCount());
        // The list is given a fixed 480x800 size and a layout so that it has child views to scroll
        // through.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        // Reaching idle at the end is what asks for the next page.
        lv.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
