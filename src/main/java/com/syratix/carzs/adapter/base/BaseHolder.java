/*
 * Base class for list-row holders: the constructor builds the row through initView and tags it
 * with the holder, and setData stores the item before calling refreshView to bind it.
 */
package com.syratix.carzs.adapter.base;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    protected Context context;
    protected T data;
    protected View contentView;

    public BaseHolder(Context context) {
        this.context = context;
        // initView runs inside this constructor, before the subclass constructor body runs.
        contentView = initView();
        contentView.setTag(this);
    }

    public void setData(T data, int position){
        this.data = data;
        refreshView(data, position);
    }

    protected abstract void refreshView(T data, int position);

    protected abstract View initView();

    public View getContentView(){
        return contentView;
    }
}
