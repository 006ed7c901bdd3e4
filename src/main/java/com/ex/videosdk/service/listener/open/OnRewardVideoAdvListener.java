package com.ex.videosdk.service.listener.open;

import com.ex.videosdk.service.Error;

import java.util.List;
import java.util.Map;

/**
 * Host callbacks of BCVideoSDK.startRewardVideo.
 */
public interface OnRewardVideoAdvListener {
    /**
     * ecpm is scaled by one million.
     */
    void onExposure(int ecpm);

    void onShow();

    void onError(Error error);

    void onReward(Map<String, String> rewardResult, int result);

    /**
     * nonRewardedMillis is the play time that earned no reward.
     */
    void onClose(int nonRewardedMillis);

    /**
     * The episodes the server unlocked after the reward was checked (may be null or empty).
     */
    void onUnlock(List<String> unlockedEpisodes);
}
