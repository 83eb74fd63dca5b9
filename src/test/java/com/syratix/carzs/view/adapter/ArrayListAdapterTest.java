/*
 * Checks two things about ArrayListAdapter. Given a null list, it must report zero items. After
 * setList with real data, an attached ListView must lay out one row per item, in list order.
 */
package com.syratix.carzs.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syratix.carzs.TestSupport;
import com.syratix.carzs.adapter.ArrayListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ArrayListAdapterTest {

    @Test
    public void nullListIsEmptyAndSetListRedrawsTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous subclass supplies only getView. It reads mContext and mList, so the test
        // relies on the constructor and setList filling those fields.
        ArrayListAdapter<String> adapter = new ArrayListAdapter<String>(activity) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(mContext);
                tv.setText(mList.get(position));
                return tv;
            }
        };
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // Making the list the content view attaches it to a window, so it lays out and creates
        // child rows that getChildCount can see.
        activity.setContentView(list);

        // A null list must act as an empty one, both in getCount and in the rows the list draws,
        // rather than failing.
        adapter.setList(null);
        TestSupport.idle();
        assertEquals(0, adapter.getCount());
        assertEquals(0, list.getChildCount());

        adapter.setList(Arrays.asList("first", "second"));
        TestSupport.idle();
        assertEquals(2, list.getChildCount());
        assertEquals("second", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
