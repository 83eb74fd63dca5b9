package com.syratix.carzs.carhepler.helper;

/**
 * Implemented by the list adapter so a drag can reorder its backing data.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 在数据集中交换位置
     *
     * @param fromPosition 开始的位置.
     * @param toPosition   结束的位置.
     * @return True if the item was moved to the new adapter position.
     */
    boolean onItemMove(int fromPosition, int toPosition);

}
