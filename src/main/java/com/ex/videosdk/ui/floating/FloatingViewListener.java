package com.ex.videosdk.ui.floating;

import android.view.View;

/**
 * 悬浮窗状态监听接口
 */
public interface FloatingViewListener {
    /**
     * Callbacks that show or hide the detail and close buttons.
     */
    void setDetailButtonVisible(boolean visible);

    void setCloseButtonVisible(boolean visible);

    /** Shows the play or the pause button; a window without such buttons ignores it. */
    default void setPlayPauseButtonVisible(boolean playVisible, boolean pauseVisible) {
    }

    /** The view shown in the window, null when it holds none. */
    View getContentView();
}
