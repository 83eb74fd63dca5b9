package com.syratix.carzs.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters whose rows come from a list handed over with setList; subclasses
 * write getView. A null list shows as empty.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list itself is kept, not copied, so later changes to it need another
     * notifyDataSetChanged to show.
     */
    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this does not handle a null list; position must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
