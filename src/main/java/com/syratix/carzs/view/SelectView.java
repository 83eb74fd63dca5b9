/*
 * Lays out a text view taking the spare width and a fixed ">" arrow in one horizontal row.
 * Selection is optional: setItems stores the list and index, shows the chosen item and installs a
 * click listener that opens a SheetDialog. Picking in the sheet updates the index and text
 * together, so getIndex and getViewText stay in step unless setText is called directly.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.view.dialog.SheetDialog;

/**
 * A selection row: the chosen text with an arrow. After setItems a tap lets the user pick one of
 * the items from a bottom sheet; getIndex is then the picked item's index. Without items the
 * caller's own click listener does the picking.
 */
public class SelectView extends LinearLayout {

    private TextView textView;
    private String[] items;
    /**
     * Zero until setItems is called; it is then the position in items of the text shown.
     */
    private int index;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(15);
        // Weight 1 with zero width gives the text all the room the arrow leaves, so the arrow
        // stays at the right edge.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextSize(15);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public String getViewText() {
        return textView.getText().toString();
    }

    public int getIndex() {
        return index;
    }

    /**
     * The index must lie inside items, since the item there is shown at once. The listener set
     * here replaces any click listener set on this view earlier.
     */
    public void setItems(int index, String[] items) {
        this.items = items;
        this.index = index;
        setText(items[index]);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    /**
     * A new sheet is built on every tap from the current items.
     */
    private void showItems() {
        SheetDialog dialog = new SheetDialog(getContext());
        dialog.setItems(android.R.color.black, "", items);
        dialog.setOnItemClickListener(new SheetDialog.SheetItemClickListener() {
            @Override
            public void itemDidSelected(SheetDialog dialog, String item, int which) {
                // The picked position becomes the index and its text is shown.
                index = which;
                setText(item);
            }
        });
        dialog.showDialog();
    }
}
