package com.syratix.carzs.view.wheelview;

/**
 * 滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时回调
	 * 
	 * @param wheel
	 *            滚轮视图
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动完毕后回调
	 * 
	 * @param wheel
	 *            滚轮视图
	 */
	void onScrollingFinished(WheelView wheel);
}
