package com.ex.videosdk.service.listener.open;

import android.app.Activity;

import com.ex.videosdk.domain.qce.open.VideoEndParams;
import com.ex.videosdk.domain.qce.open.VideoShareParams;
import com.ex.videosdk.domain.qce.open.VideoStartParams;
import com.ex.videosdk.domain.qce.open.VideoStateParams;

/**
 * Host callbacks about playback, sharing and like/collect changes.
 */
public interface OnVideoCallbackListener {
    void onStart(VideoStartParams params);

    void onLoadSuccess(VideoStateParams params);

    void onPlayPause(VideoStateParams params);

    void onPlayResume(VideoStateParams params);

    void onEnd(VideoEndParams params);

    void onError(VideoStateParams params, int code, String msg);

    /**
     * vidType 1 is the recommend feed; the times are those of the player's progress event.
     */
    void onPlayProgress(int vidType, long total, long duration, long progress);

    void onShare(Activity activity, VideoShareParams params);

    void onLikeChangeEvent(boolean isLike);

    /**
     * Return true when the host showed its own message, so the SDK shows no toast.
     */
    Boolean onCollectChangeEvent(boolean isCollect);
}
