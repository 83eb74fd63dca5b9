package com.syratix.carzs.view.wheelview;

/**
 * 滚轮变更监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 当前滚轮数值改变时回调
	 * 
	 * @param wheel
	 *            滚轮视图
	 * @param oldValue
	 *            之前的值
	 * @param newValue
	 *            改变后新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
