// Stand-in for the CSJ ad SDK's TTRewardVideoAd: showing plays through at once: show, video
// complete, one valid reward, close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTRewardVideoAd {
    private final MediationNativeManager mediationManager;
    private RewardAdInteractionListener listener;

    public TTRewardVideoAd(String ecpm) {
        this.mediationManager = new MediationNativeManager(ecpm);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public interface RewardAdPlayAgainController {
        interface Callback {
            void onConditionReturn(Bundle bundle);
        }

        void getPlayAgainCondition(int packageSize, Callback callback);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This setter and the three below ignore their argument in this stub, so play-again, download
     * and ad-event callbacks never arrive. The real ad delivers them.
     */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setAdInteractionListener(TTAdInteractionListener listener) {
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Every callback runs synchronously inside this call. The real ad opens its own playback
     * screen and reports as the user watches.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("reward_extra_key_reward_name", "reward");
        extra.putInt("reward_extra_key_reward_amount", 1);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, extra);
        listener.onAdClose();
    }
}
