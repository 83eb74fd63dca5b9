package com.syratix.carzs.carhepler.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 监听何时{@link android.support.v7.widget.helper.ItemTouchHelper} 开始拖动消息项。
 */
public interface OnStartDragListener {

	/**
	 * Called when a view is requesting a start of a drag.
	 *
	 * @param viewHolder The holder of the view to drag.
	 */
	void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
