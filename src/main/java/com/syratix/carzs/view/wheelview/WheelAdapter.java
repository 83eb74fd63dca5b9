package com.syratix.carzs.view.wheelview;

/**
 * Supplies wheel item text by index. getMaximumLength sizes the wheel width.
 */
public interface WheelAdapter {
	/**
	 * 得到项目数量
	 * 
	 * @return 项目个数
	 */
	int getItemsCount();

	/**
	 * 根据所给索引获取项目
	 * 
	 * @param index
	 *            索引
	 * @return 项目标题
	 */
	String getItem(int index);

	/**
	 * 获取项目的最大长度，来确定它的容器宽度
	 * 
	 * @return 最大长度
	 */
	int getMaximumLength();
}
