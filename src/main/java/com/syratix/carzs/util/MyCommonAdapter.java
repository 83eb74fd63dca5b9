/*
 * getView inflates itemLayoutRes once per recycled row, keeps a MyViewHolder in the row's tag, and
 * passes holder, item and position to setItemView, so subclasses only bind data. The list is
 * replaced as a whole through setData, which also refreshes the list view.
 */
package com.syratix.carzs.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: subclasses fill each row in setItemView.
 */
public abstract class MyCommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int itemLayoutRes;
    private List<T> data = new ArrayList<T>();

    public MyCommonAdapter(Context context, int itemLayoutRes) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so getCount never fails; a non-null list is stored by
        // reference, and later outside changes to it show only after another notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public abstract void setItemView(MyViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the item layout's root are
            // not applied.
            convertView = View.inflate(context, itemLayoutRes, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no inflate or view lookup is repeated.
            holder = (MyViewHolder) convertView.getTag();
        }
        setItemView(holder, getItem(position), position);
        return convertView;
    }

    public static class MyViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<View>();

        public MyViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Looks each id up once per row and caches the result; an id missing from the layout
         * stores null and is looked up again on every call.
         */
        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
