// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: showing plays through at once: play
// start, reward verified (with the scene's extra data), play end, page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.Map;

/**
 * With a listener set, showRewardVideoAd runs play start, both reward verifies (the map one gets a
 * copy of the scene's extra data, or an empty map), play end and page dismiss at once.
 */
public class KsRewardVideoAd {
    private final int ecpm;
    private final Map<String, String> extraData;
    private RewardAdInteractionListener listener;

    public KsRewardVideoAd(int ecpm, Map<String, String> extraData) {
        this.ecpm = ecpm;
        this.extraData = extraData;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map map);

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public int getECPM() {
        return ecpm;
    }

    public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setBidEcpm(long winEcpm, long lossMaxEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) {
            return;
        }
        listener.onVideoPlayStart();
        listener.onRewardVerify();
        listener.onRewardVerify(extraData == null ? new HashMap<String, String>() : new HashMap<>(extraData));
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }
}
