package com.ex.videosdk.ui.view.videoplayer;

import com.ex.videosdk.bean.VideoDetailBean;

/**
 * 事件监听
 */
public interface VideoPlayerListener {
    /**
     * The start, share, error and reset callbacks do nothing by default.
     * Player events; most pass the VideoDetailBean of the video concerned.
     */
    void onVideoPrepared(VideoDetailBean videoDetail);

    void onVideoLoaded(VideoDetailBean videoDetail);

    default void onVideoStarted(VideoDetailBean videoDetail) {}

    /** The share button of the player was clicked. */
    default void onVideoShare(VideoDetailBean videoDetail) {}

    /**
     * Error and reset callbacks carry no video detail.
     */
    default void onPlayerError() {}

    void onVideoChanged(VideoDetailBean videoDetail);
    default void onPlayerReset() {}

    abstract class VideoPlayerListenerHelper {
        public static void attachListener(VideoPlayerListener listener) {

        }

        public static void detachListener(VideoPlayerListener listener) {

        }
    }
}
