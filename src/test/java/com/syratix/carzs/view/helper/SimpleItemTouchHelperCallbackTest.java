/*
 * Drives a real ItemTouchHelper, built on SimpleItemTouchHelperCallback, with synthetic touch
 * events. It drags the first of four 100-pixel rows downward. It checks that the callback passes
 * each move on to the adapter's onItemMove, and that it tells the dragged holder when the row is
 * picked up and when it is released. The test adapter and holder share the items and events fields
 * with the test method, so the assertions read exactly what the callbacks did.
 */
package com.syratix.carzs.view.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.carzs.TestSupport;
import com.syratix.carzs.carhepler.helper.ItemTouchHelperAdapter;
import com.syratix.carzs.carhepler.helper.ItemTouchHelperViewHolder;
import com.syratix.carzs.carhepler.helper.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleItemTouchHelperCallbackTest {

    /**
     * Shared by the adapter and the assertions. onItemMove swaps entries in place, so each
     * accepted move walks A one step further down this list.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D"));
    /**
     * The holder appends "selected" and "cleared" here, in the order the helper calls it.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void draggingTheFirstRowDownMovesItInTheAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Adapter());
        // The callback gets the adapter through the ItemTouchHelperAdapter interface, so the test
        // adapter has to implement it for this cast to succeed.
        ItemTouchHelper helper = new ItemTouchHelper(new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter()));
        helper.attachToRecyclerView(list);
        activity.setContentView(list);
        TestSupport.idle();

        long t = SystemClock.uptimeMillis();
        // The down event at y 50 falls inside row 0, which spans y 0 to 99. It gives the helper a
        // touch start before startDrag picks that row up.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        helper.startDrag(list.findViewHolderForAdapterPosition(0));
        // The moves run from y 60 to 260 in 20-pixel steps. Each move the helper reports swaps
        // neighbours: 0 with 1 gives B,A,C,D, then 1 with 2 gives B,C,A,D, the order asserted
        // below.
        for (int y = 60; y <= 260; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 20, y, 0));
            TestSupport.idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 260, 0));
        TestSupport.idle();

        assertEquals("A", items.get(2));
        assertEquals(Arrays.asList("B", "C", "A", "D"), items);
        // Only the first and last entries are pinned, so the test does not depend on how many
        // events come in between.
        assertEquals("selected", events.get(0));
        assertEquals("cleared", events.get(events.size() - 1));
    }

    private class Adapter extends RecyclerView.Adapter<Holder> implements ItemTouchHelperAdapter {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // A fixed 100-pixel height makes row bounds predictable: row n spans y 100n to
            // 100n+99.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // The swap and notifyItemMoved must name the same positions, or the RecyclerView's
            // rows stop matching items. Returning true reports the move as done.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    }

    private class Holder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        Holder(TextView view) {
            super(view);
        }

        @Override
        public void onItemSelected() {
            events.add("selected");
        }

        @Override
        public void onItemClear() {
            events.add("cleared");
        }
    }
}
