package com.syratix.carzs.carhepler;

/**
 * Kinds of loading feedback a request can show.
 */
public enum LoadType {
    /**
     * 加载类型枚举类
     **/

    Nothing,         // 没有任何加载框
    Dialog,          // 页面出现加载框
    Refresh,         // 刷新
    LoadMore         // 加载更多
}
