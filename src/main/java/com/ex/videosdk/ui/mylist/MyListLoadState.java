package com.ex.videosdk.ui.mylist;

/**
 * 列表数据加载状态
 */
public enum MyListLoadState {
    /**
     * Three outcomes of one list load; empty data is not an error.
     */
    SUCCESS, // 成功
    EMPTY, // 空数据
    ERROR // 错误
}
