// Stand-in for the Kuaishou ad SDK's KsLoadManager: every load reports "no ad" through onError,
// unless a test called fillNextLoad, which makes the next load deliver one ad.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int NO_AD_CODE = 40003;
    public static final String NO_AD_MSG = "no ad";

    /**
     * eCPM of the ad the next load delivers; null means no fill.
     */
    private static Integer nextFillEcpm;

    /**
     * Test hook: the next load call delivers one ad with this eCPM.
     */
    public static void fillNextLoad(int ecpm) {
        nextFillEcpm = ecpm;
    }

    private static Integer takeFill() {
        Integer ecpm = nextFillEcpm;
        nextFillEcpm = null;
        return ecpm;
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Integer ecpm = takeFill();
        if (ecpm == null) {
            listener.onError(NO_AD_CODE, NO_AD_MSG);
            return;
        }
        List<KsDrawAd> ads = new ArrayList<>();
        ads.add(new KsDrawAd(ecpm));
        listener.onDrawAdLoad(ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Integer ecpm = takeFill();
        if (ecpm == null) {
            listener.onError(NO_AD_CODE, NO_AD_MSG);
            return;
        }
        List<KsRewardVideoAd> ads = new ArrayList<>();
        ads.add(new KsRewardVideoAd(ecpm, scene.rewardCallbackExtraData));
        listener.onRewardVideoResult(ads);
        listener.onRewardVideoAdLoad(ads);
    }
}
