package com.ex.videosdk.ui.view.videoplayer;

import com.ex.videosdk.bean.VideoDetailBean;

/**
 * 事件监听
 */
public interface VideoPlayerListener {
    /**
     * Player events; most pass the VideoDetailBean of the video concerned.
     */
    void onVideoPrepared(VideoDetailBean videoDetail);

    void onVideoLoaded(VideoDetailBean videoDetail);

    void onVideoStarted(VideoDetailBean videoDetail);

    /**
     * Error and reset callbacks carry no video detail.
     */
    void onPlayerError();

    void onVideoChanged(VideoDetailBean videoDetail);
    void onPlayerReset();

    abstract class VideoPlayerListenerHelper {
        public static void attachListener(VideoPlayerListener listener) {

        }

        public static void detachListener(VideoPlayerListener listener) {

        }
    }
}
