package com.ex.videosdk.ui.floating;

/**
 * 悬浮窗状态监听接口
 */
public interface FloatingViewListener {
    /**
     * Callbacks that show or hide the detail and close buttons.
     */
    void setDetailButtonVisible(boolean visible);

    void setCloseButtonVisible(boolean visible);
}
