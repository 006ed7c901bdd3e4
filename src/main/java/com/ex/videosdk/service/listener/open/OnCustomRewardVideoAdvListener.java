package com.ex.videosdk.service.listener.open;

/**
 * Events of a reward video loaded by the host's OnCustomAdvListener.loadRewardVideoAdv and shown
 * with showRewardVideoAd.
 */
public interface OnCustomRewardVideoAdvListener {
    /**
     * price is scaled by one million.
     */
    void onLoaded(Integer price);

    void onError(int code, String message);

    void onShow();

    void onReward();

    void onClose();
}
