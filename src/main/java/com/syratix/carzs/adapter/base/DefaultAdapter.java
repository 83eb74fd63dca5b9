package com.syratix.carzs.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list: callers change that list and call
 * notifyDataSetChanged. Each row is drawn by a BaseHolder, which keeps itself in the row's tag.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter {
    protected List<T> datas;

    public DefaultAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // datas must not be null; unlike ArrayListAdapter, a null list is not treated as empty.
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            // A new holder puts itself in its view's tag, which the else branch reads back on
            // reuse.
            holder = getHolder();
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        // The position is passed too, so a recycled holder is refilled for its new row.
        holder.setData(datas.get(position), position);
        return holder.getContentView();
    }

    protected abstract BaseHolder<T> getHolder();
}
