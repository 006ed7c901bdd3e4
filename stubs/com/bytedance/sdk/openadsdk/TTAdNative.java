// Stand-in for the CSJ ad SDK's TTAdNative: every load reports "no ad" through onError, unless a
// test called fillNextLoad, which makes the next load (of any kind) deliver one ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MSG = "no ad";

    /**
     * eCPM of the ad the next load delivers; null means no fill.
     */
    private static String nextFillEcpm;

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Test hook: the next load call delivers one ad with this eCPM.
     */
    public static void fillNextLoad(String ecpm) {
        nextFillEcpm = ecpm;
    }

    private static String takeFill() {
        String ecpm = nextFillEcpm;
        nextFillEcpm = null;
        return ecpm;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /**
     * Every load here calls the listener synchronously, inside the load call itself. The real SDK
     * fetches over the network and calls back later.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String ecpm = takeFill();
        if (ecpm == null) {
            listener.onError(NO_AD_CODE, NO_AD_MSG);
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(ecpm);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    /**
     * The slot's ad count is ignored, so a filled load always delivers a one-element list. The
     * real SDK can return as many ads as the slot asks for.
     */
    private void loadExpress(NativeExpressAdListener listener) {
        String ecpm = takeFill();
        if (ecpm == null) {
            listener.onError(NO_AD_CODE, NO_AD_MSG);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(new TTNativeExpressAd(context, ecpm));
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        String ecpm = takeFill();
        if (ecpm == null) {
            listener.onError(NO_AD_CODE, NO_AD_MSG);
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }
}
